// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter.holder.BaseViewHolder:
// the row holder with cached view look-ups and small setters), in the form this app's fork has it:
// a row of the reading-text list also carries a download task (setTag/getTag, setTask, bind,
// refresh). bind() makes the row's download button start or pause the task; refresh(Progress)
// shows the task's state in the row's button, ring and size text.
package com.donkingliang.groupedadapter.holder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.utils.FileUtils;
import com.drasato.spt.tk.utils.progressUtil.CircularProgressBar;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadNewTask;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private Object mTag;
    private DownloadNewTask mTask;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The view with the id inside this row (looked up once). */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = get(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Sets the text from a string resource. This app also passes colours here (the score colours
     * of the word list); a value that names no string resource is applied as the text colour.
     */
    public BaseViewHolder setText(int viewId, int stringRes) {
        TextView view = get(viewId);
        try {
            view.setText(itemView.getResources().getText(stringRes));
        } catch (Resources.NotFoundException e) {
            view.setTextColor(stringRes);
        }
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = get(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    // ------------------------------------------------------------------ download row

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTask(DownloadNewTask task) {
        mTask = task;
    }

    /** Makes the download button start the task (or pause it while it runs). */
    public void bind() {
        View button = get(R.id.downBtn);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTask == null || mTask.progress == null) {
                    return;
                }
                int status = mTask.progress.status;
                if (status == Progress.LOADING || status == Progress.WAITING) {
                    mTask.pause();
                } else if (status != Progress.FINISH) {
                    mTask.start();
                }
            }
        });
    }

    /** Shows the state of a download in this row. */
    public void refresh(Progress progress) {
        if (progress == null) {
            return;
        }
        View button = get(R.id.downBtn);
        View ring = get(R.id.downCircle);
        TextView desc = get(R.id.downLoadDesc);
        boolean running = progress.status == Progress.LOADING || progress.status == Progress.WAITING;
        if (button != null) {
            button.setVisibility(running || progress.status == Progress.FINISH ? View.GONE : View.VISIBLE);
        }
        if (ring != null) {
            ring.setVisibility(running ? View.VISIBLE : View.GONE);
            if (ring instanceof CircularProgressBar) {
                ((CircularProgressBar) ring).setProgress(progress.fraction * 100f);
            }
        }
        if (desc != null) {
            if (progress.status == Progress.FINISH) {
                desc.setText("已下载完成");
            } else if (progress.status == Progress.ERROR) {
                desc.setText("音频下载路径有误");
            } else {
                desc.setText("已下载 " + FileUtils.getFormatSize(progress.currentSize)
                        + "/总大小" + FileUtils.getFormatSize(progress.totalSize));
            }
        }
    }
}
