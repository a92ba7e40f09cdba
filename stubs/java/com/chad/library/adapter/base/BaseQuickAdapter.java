// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): a RecyclerView adapter over a List with empty view, load-more footer and click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int ALPHAIN = 0x00000001;

    static final int EMPTY_VIEW = 0x00000555;
    static final int LOADING_VIEW = 0x00000546;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;

    private List<T> mData;
    private FrameLayout mEmptyLayout;
    private int mAnimationType;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoadMoreEndGone;
    private int mLoadMoreStatus = STATUS_DEFAULT;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data != null ? data : new ArrayList<>();
    }

    protected abstract void convert(K helper, T item);

    int getDefItemViewType(int position) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Keeps the given list itself (not a copy); null means an empty list. */
    public void setNewData(List<T> data) {
        mData = data != null ? data : new ArrayList<>();
        mLoadMoreStatus = STATUS_DEFAULT;
        mLoadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    /**
     * Only stores the type, and nothing in this stub reads it, so no item animation runs here,
     * whereas the library animates items as they first scroll into view.
     */
    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout = new FrameLayout(emptyView.getContext());
        mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        mEmptyLayout.addView(emptyView, lp != null ? lp : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notifyDataSetChanged();
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        boolean before = hasLoadMoreFooter();
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        notifyFooterChange(before);
    }

    public void setEnableLoadMore(boolean enable) {
        boolean before = hasLoadMoreFooter();
        mLoadMoreEnable = enable;
        notifyFooterChange(before);
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(STATUS_DEFAULT, false);
    }

    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(STATUS_END, gone);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(STATUS_FAIL, false);
    }

    private void setLoadMoreStatus(int status, boolean endGone) {
        boolean before = hasLoadMoreFooter();
        mLoadMoreStatus = status;
        mLoadMoreEndGone = endGone;
        notifyFooterChange(before);
    }

    private boolean hasLoadMoreFooter() {
        return mLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty()
                && !(mLoadMoreStatus == STATUS_END && mLoadMoreEndGone);
    }

    private void notifyFooterChange(boolean before) {
        boolean after = hasLoadMoreFooter();
        int position = mData.size();
        if (before && after) {
            notifyItemChanged(position);
        } else if (before) {
            notifyItemRemoved(position);
        } else if (after) {
            notifyItemInserted(position);
        }
    }

    private void bindLoadMoreFooter(K holder) {
        if (mLoadMoreStatus == STATUS_DEFAULT) {
            mLoadMoreStatus = STATUS_LOADING;
            View target = mRecyclerView != null ? mRecyclerView : holder.itemView;
            target.post(() -> {
                if (mLoadMoreStatus == STATUS_LOADING && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
        TextView footer = (TextView) holder.itemView;
        if (mLoadMoreStatus == STATUS_FAIL) {
            footer.setText("加载失败，点击重试");
        } else if (mLoadMoreStatus == STATUS_END) {
            footer.setText("没有更多了");
        } else {
            footer.setText("加载中...");
        }
    }

    /**
     * The footer here is a plain TextView built in code with fixed captions, whereas the library
     * inflates the layout of a replaceable LoadMoreView; this stub offers no way to swap it.
     */
    private View createLoadMoreFooter(Context context) {
        TextView footer = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(v -> {
            if (mLoadMoreStatus == STATUS_FAIL && mLoadMoreListener != null) {
                mLoadMoreStatus = STATUS_LOADING;
                footer.setText("加载中...");
                mLoadMoreListener.onLoadMoreRequested();
            }
        });
        return footer;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (mData.isEmpty()) {
            return mEmptyLayout != null ? 1 : 0;
        }
        return mData.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.isEmpty() && mEmptyLayout != null) {
            return EMPTY_VIEW;
        }
        if (position >= mData.size()) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // The empty view and the footer take a whole row of a grid.
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == EMPTY_VIEW || type == LOADING_VIEW ? grid.getSpanCount() : old.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            holder = createBaseViewHolder(mEmptyLayout);
        } else if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(createLoadMoreFooter(mContext));
        } else {
            View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
            holder = createBaseViewHolder(view);
            K h = holder;
            view.setOnClickListener(v -> {
                int position = h.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == EMPTY_VIEW) {
            return;
        }
        if (type == LOADING_VIEW) {
            bindLoadMoreFooter(holder);
            return;
        }
        convert(holder, mData.get(position));
    }

    /** Builds K (found in the generic superclass arguments) through its (View) constructor, else a BaseViewHolder. */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // A non-static inner holder class has no (View) constructor, so this stub
                        // falls back to a plain BaseViewHolder and the unchecked cast to K can
                        // fail later; the library instead passes the enclosing adapter to such a
                        // class's constructor.
                        Constructor<?> ctor = ((Class<?>) arg).getDeclaredConstructor(View.class);
                        ctor.setAccessible(true);
                        return (K) ctor.newInstance(view);
                    } catch (ReflectiveOperationException e) {
                        return (K) new BaseViewHolder(view);
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }
}
