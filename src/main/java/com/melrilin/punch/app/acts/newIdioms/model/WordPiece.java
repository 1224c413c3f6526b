package com.melrilin.punch.app.acts.newIdioms.model;

/**
 * <p>一个字块：字和它在成语地图上的正确格子</p>
 */
public class WordPiece {
    public String word;
    /**
     * correctX and correctY name a cell on the idiom map, not a pixel position.
     */
    public int correctX;
    public int correctY;

    public WordPiece(String word, int correctX, int correctY) {
        this.word = word;
        this.correctX = correctX;
        this.correctY = correctY;
    }

    public String getWord() {
        return word;
    }

    public int getCorrectX() {
        return correctX;
    }

    public int getCorrectY() {
        return correctY;
    }
}
