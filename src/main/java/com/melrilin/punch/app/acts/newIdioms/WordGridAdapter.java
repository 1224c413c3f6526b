/*
 * Backs the answer GridView with one cell per candidate character. loadPieces copies each
 * WordPiece into a new AnswerWordPiece with the same word and correct coordinates, starting
 * unapplied, and getView draws it. A piece marked applied through setPieceApplied makes its cell
 * INVISIBLE and drops its click handler, so the cell keeps its slot and the grid does not shift.
 * Unapplied cells forward taps to the WordClickListener with their position and piece.
 */
package com.melrilin.punch.app.acts.newIdioms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.widget.TextViewCompat;

import com.charge.get.gift.R;
import com.melrilin.punch.app.acts.newIdioms.model.AnswerWordPiece;
import com.melrilin.punch.app.acts.newIdioms.model.WordPiece;
import com.melrilin.punch.app.acts.newIdioms.view.GradientColorFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>成语选字盘Adapter</p>
 */
public class WordGridAdapter extends BaseAdapter {

    public interface WordClickListener {
        void onWordClick(int position, WordPiece wordPiece);
    }

    public Context context;
    /**
     * Replaced, not edited, by each loadPieces call; list indexes are grid positions.
     */
    public List<AnswerWordPiece> pieces;

    public WordClickListener listener;

    public WordGridAdapter(Context context, List<WordPiece> entityList) {
        this.context = context;
        loadPieces(entityList);
    }

    /**
     * incomingPieces must not be null, as the loop iterates it directly; notifyDataSetChanged
     * makes the grid redraw from the new list.
     */
    public void loadPieces(List<WordPiece> incomingPieces) {
        this.pieces = new ArrayList<>();
        for (WordPiece piece : incomingPieces) {
            AnswerWordPiece answerWordPiece = new AnswerWordPiece(piece.getWord(),
                    piece.getCorrectX(), piece.getCorrectY());
            answerWordPiece.setApplied(false);
            this.pieces.add(answerWordPiece);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pieces.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return pieces.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled cell keeps its ViewHolder in the tag, so findViewById runs only when a cell
        // is first inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.idiom_grid_item_word_piece, null);
            holder = new ViewHolder();
            holder.rootView = convertView;
            holder.textView = convertView.findViewById(R.id.text_entity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AnswerWordPiece piece = pieces.get(position);
        holder.textView.setText(piece.getWord());
        TextViewCompat.setAutoSizeTextTypeWithDefaults(holder.textView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        holder.rootView.setVisibility(piece.isApplied() ? View.INVISIBLE : View.VISIBLE);

        // Every bind either sets or clears the listener, because a recycled cell may still carry
        // the handler for the position it showed before.
        if (!piece.isApplied()) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The piece is looked up when the click happens, so the listener gets the
                        // current list entry.
                        listener.onWordClick(position, pieces.get(position));
                    }
                }
            });
        } else {
            holder.rootView.setOnClickListener(null);
        }
        return convertView;
    }

    public void setPieceApplied(int index, boolean applied) {
        // Negative indexes and indexes at or above the size are ignored; for example, with 8
        // pieces index 8 does nothing.
        if (pieces.size() <= index || index < 0) {
            return;
        }
        pieces.get(index).setApplied(applied);
        notifyDataSetChanged();
    }


    public void setWordClickListener(WordClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder {
        public View rootView;
        public GradientColorFontTextView textView;
    }
}
