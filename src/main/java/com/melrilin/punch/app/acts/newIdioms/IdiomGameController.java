package com.melrilin.punch.app.acts.newIdioms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrilin.punch.app.acts.newIdioms.config.IdiomConfig;
import com.melrilin.punch.app.acts.newIdioms.listener.IdiomPlayListener;
import com.melrilin.punch.app.acts.newIdioms.model.WordPiece;
import com.melrilin.punch.app.acts.newIdioms.view.WordMapGridLayout;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * <p>成语填字的一关：地图上的空格由选字盘的字填满，全部填对即过关</p>
 * Levels come from assets/idiom_levels.json and repeat from the first once the level number
 * passes the last one.
 */
public class IdiomGameController {

    public static final String LEVEL_FILE = "idiom_levels.json";

    public Context context;
    public IdiomPlayListener listener;
    public int level;
    /**
     * -1 in both means no blank is selected; select() always sets the two together.
     */
    public int selectedX = -1;
    public int selectedY = -1;
    public int columns;
    public int rows;
    public boolean completed;
    /** Right word of each idiom cell, keyed by y * columns + x. */
    public Map<Integer, String> cells = new LinkedHashMap<>();
    /** Blank cell keys in the order of the level file. */
    public List<Integer> blanks = new ArrayList<>();
    /** Answer piece index put into a blank, keyed by the blank's cell key. */
    public Map<Integer, Integer> filled = new LinkedHashMap<>();
    public Map<Integer, TextView> cellViews = new LinkedHashMap<>();
    public List<String> idioms = new ArrayList<>();
    public List<WordPiece> pieces = new ArrayList<>();
    public WordGridAdapter adapter;

    public IdiomGameController(Context context) {
        this.context = context;
    }

    public void setListener(IdiomPlayListener listener) {
        this.listener = listener;
    }

    public void reset() {
        level = 0;
        selectedX = -1;
        selectedY = -1;
        columns = 0;
        rows = 0;
        completed = false;
        cells.clear();
        blanks.clear();
        filled.clear();
        cellViews.clear();
        idioms.clear();
        pieces.clear();
        adapter = null;
    }

    public boolean loadLevelData(int level) {
        reset();
        Level[] levels = readLevels();
        // Level numbers start at 1. A missing or empty level file also fails, and leaves the
        // controller reset.
        if (level < 1 || levels == null || levels.length == 0) {
            return false;
        }
        // Levels repeat: with 20 levels, level 21 plays the first and level 40 the twentieth.
        Level data = levels[(level - 1) % levels.length];
        for (Idiom idiom : data.idioms) {
            int length = idiom.word.length();
            // The grid is sized before any key is made, because keys use columns. An across idiom
            // of four words at x = 2 needs 6 columns.
            columns = Math.max(columns, idiom.x + (idiom.across ? length : 1));
            rows = Math.max(rows, idiom.y + (idiom.across ? 1 : length));
        }
        // A cell shared by crossing idioms is written twice and the later idiom's word wins, so
        // crossing words must agree.
        for (Idiom idiom : data.idioms) {
            idioms.add(idiom.word);
            for (int i = 0; i < idiom.word.length(); i++) {
                int x = idiom.x + (idiom.across ? i : 0);
                int y = idiom.y + (idiom.across ? 0 : i);
                cells.put(y * columns + x, idiom.word.substring(i, i + 1));
            }
        }
        for (int[] blank : data.blanks) {
            // Blanks are [x, y] and each must lie on an idiom cell; otherwise its piece gets a
            // null word.
            int key = blank[1] * columns + blank[0];
            blanks.add(key);
            pieces.add(new WordPiece(cells.get(key), blank[0], blank[1]));
        }
        // The same level always deals its pieces in the same order.
        Collections.shuffle(pieces, new Random(level));
        // Set only after a successful load, so a failed load leaves level at 0 from reset().
        this.level = level;
        return true;
    }

    public Level[] readLevels() {
        // Any read or parse error is logged and yields null, which loadLevelData treats as no
        // levels.
        try (Reader reader = new InputStreamReader(context.getAssets().open(LEVEL_FILE), "UTF-8")) {
            return new Gson().fromJson(reader, Level[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void bindWordMap(WordMapGridLayout layout) {
        layout.removeAllViews();
        layout.setGridSize(columns, rows);
        for (Map.Entry<Integer, String> cell : cells.entrySet()) {
            final int key = cell.getKey();
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // Blank cells start empty and clickable; fixed cells show their word and take no
            // clicks.
            if (blanks.contains(key)) {
                view.setOnClickListener(v -> onBlankClick(key));
            } else {
                view.setText(cell.getValue());
            }
            cellViews.put(key, view);
            // Turns the key back into a position: with 5 columns, key 12 is x 2, y 2.
            layout.addCell(view, key % columns, key / columns);
        }
        refreshCells();
    }

    public void bindAnswerGrid(GridView gridView) {
        adapter = new WordGridAdapter(context, pieces);
        adapter.setWordClickListener((position, wordPiece) -> onAnswerClick(position));
        gridView.setAdapter(adapter);
    }

    /**
     * Selects the blank; a wrong word in it is taken back to the answer grid first, while a right
     * one stays.
     */
    public void onBlankClick(int key) {
        if (completed) {
            return;
        }
        Integer index = filled.get(key);
        if (index != null) {
            // A right word is locked: clicking it does nothing, not even selecting the cell.
            if (isRight(key)) {
                return;
            }
            filled.remove(key);
            // The piece is marked free again so it can be picked from the answer grid.
            adapter.setPieceApplied(index, false);
        }
        select(key);
    }

    /**
     * Fills the selected blank, or the first empty one when none is selected, then selects the
     * next empty blank.
     */
    public void onAnswerClick(int position) {
        if (completed || position < 0 || position >= pieces.size()) {
            return;
        }
        // -1 stands for no selection. A selection that is not an empty blank also falls back to
        // the first empty blank.
        int key = selectedX < 0 || selectedY < 0 ? -1 : selectedY * columns + selectedX;
        if (!blanks.contains(key) || filled.containsKey(key)) {
            key = nextEmptyBlank();
        }
        // When no empty blank is left, the click is ignored.
        if (key < 0) {
            return;
        }
        IdiomConfig config = IdiomConfig.getInstance();
        // The piece is placed only when the config allows another answer and the network is up;
        // otherwise nothing changes.
        if (!config.canStartAnswer() || !config.isNetworkAvailable()) {
            return;
        }
        config.handleAnswerClick(context);
        // Stores the piece index, not the word, so the same piece can be freed later by its index.
        filled.put(key, position);
        adapter.setPieceApplied(position, true);
        // Selection moves to the next empty blank, or clears when every blank is filled.
        select(nextEmptyBlank());
        checkCompleted();
    }

    public void checkCompleted() {
        // Completion needs every blank filled and every word right. A full board with a wrong word
        // stays open until that word is taken back.
        if (filled.size() < blanks.size()) {
            return;
        }
        for (int key : blanks) {
            if (!isRight(key)) {
                return;
            }
        }
        completed = true;
        if (listener != null) {
            // A copy is passed, so the listener cannot change this level's idiom list.
            listener.onWordCompleted(level, new ArrayList<>(idioms));
        }
    }

    public boolean isRight(int key) {
        Integer index = filled.get(key);
        // Only the words are compared, so two pieces with the same word are interchangeable.
        return index != null && pieces.get(index).getWord().equals(cells.get(key));
    }

    public int nextEmptyBlank() {
        // Follows the level file's order, so blanks are filled in the order the file lists them.
        for (int key : blanks) {
            if (!filled.containsKey(key)) {
                return key;
            }
        }
        return -1;
    }

    public void select(int key) {
        // Needs columns to be set: with 5 columns, key 7 selects x 2, y 1.
        selectedX = key < 0 ? -1 : key % columns;
        selectedY = key < 0 ? -1 : key / columns;
        refreshCells();
    }

    public void refreshCells() {
        int selected = selectedX < 0 ? -1 : selectedY * columns + selectedX;
        for (Map.Entry<Integer, TextView> entry : cellViews.entrySet()) {
            int key = entry.getKey();
            TextView view = entry.getValue();
            int fill = 0xFFFFF3D6;
            int stroke = 0xFFF0C070;
            int textColor = 0xFF5A3A1A;
            if (blanks.contains(key)) {
                Integer index = filled.get(key);
                // Blanks are redrawn from filled. Empty ones get an orange border and are
                // highlighted when selected; right words are green and wrong ones red.
                view.setText(index == null ? "" : pieces.get(index).getWord());
                if (index == null) {
                    fill = key == selected ? 0xFFFFD24D : Color.WHITE;
                    stroke = 0xFFFF8A00;
                } else if (isRight(key)) {
                    textColor = 0xFF2E9E4F;
                } else {
                    fill = 0xFFFFE0E0;
                    stroke = 0xFFE53935;
                    textColor = 0xFFE53935;
                }
            }
            GradientDrawable background = new GradientDrawable();
            background.setColor(fill);
            // The 8 dp radius and 2 dp stroke are scaled by screen density: at density 3 they
            // become 24 px and 6 px.
            background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
            background.setStroke(Math.round(2 * context.getResources().getDisplayMetrics().density), stroke);
            view.setBackground(background);
            view.setTextColor(textColor);
        }
    }

    public static class Level {
        public List<Idiom> idioms;
        /** [x, y] of each blank cell. */
        public List<int[]> blanks;
    }

    public static class Idiom {
        public String word;
        public int x;
        public int y;
        /**
         * true lays the word left to right from (x, y); false lays it top to bottom.
         */
        public boolean across;
    }
}
