package com.melrilin.punch.app.acts.dailytask;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.charge.get.gift.R;
import com.melrilin.punch.app.acts.dailytask.model.DailyTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily task list. A ready task's button claims its reward, an unfinished task's button starts its
 * action, a claimed task's button is disabled.
 */
public class DailyTaskAdapter extends RecyclerView.Adapter<DailyTaskAdapter.TaskHolder> {

    public interface DailyTaskListener {
        void onTaskAction(DailyTask task);

        void onRewardClaim(DailyTask task);
    }

    public final DailyTaskListener listener;
    public final List<DailyTask> tasks = new ArrayList<>();

    public DailyTaskAdapter(DailyTaskListener listener) {
        this.listener = listener;
    }

    public void setTasks(List<DailyTask> list) {
        // The list is copied, so later changes to the caller's list do not show until setTasks
        // runs again; null empties the list.
        tasks.clear();
        if (list != null) {
            tasks.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_task_layout, parent, false);
        return new TaskHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
        // Titles must be non-null. A title without "（0/" is shown unchanged.
        final DailyTask task = tasks.get(position);
        // The titles carry a "（0/n）" count; the stored progress replaces the 0.
        holder.titleTv.setText(task.getTitle().replace("（0/", "（" + task.getProgress() + "/"));
        holder.coinTv.setText("+" + task.getCoin() + "金币");
        // Status 1 and any unknown value fall to the default branch and show the action button.
        switch (task.getStatus()) {
            // Every branch sets the text, state, colour and listener, so a recycled holder keeps
            // nothing from its previous row.
            case 0:
                holder.actionTv.setText("领取");
                holder.actionTv.setEnabled(true);
                holder.actionTv.setBackgroundColor(Color.parseColor("#FF6A3D"));
                holder.actionTv.setOnClickListener(v -> listener.onRewardClaim(task));
                break;
            case 2:
                holder.actionTv.setText("已领取");
                holder.actionTv.setEnabled(false);
                holder.actionTv.setBackgroundColor(Color.parseColor("#9E9E9E"));
                // The listener is cleared because holders are reused; otherwise a click handler
                // from an earlier row would stay on the disabled button.
                holder.actionTv.setOnClickListener(null);
                break;
            default:
                holder.actionTv.setText("去完成");
                holder.actionTv.setEnabled(true);
                holder.actionTv.setBackgroundColor(Color.parseColor("#2E7DFF"));
                holder.actionTv.setOnClickListener(v -> listener.onTaskAction(task));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class TaskHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;
        public TextView coinTv;
        public TextView actionTv;

        public TaskHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.daily_task_title_tv);
            coinTv = itemView.findViewById(R.id.daily_task_coin_tv);
            actionTv = itemView.findViewById(R.id.daily_task_action_tv);
        }
    }
}
