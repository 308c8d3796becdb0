/*
 * Feeds a ListView from a tree. The constructor builds every node once through TreeHelper, keeping
 * mAllNodes in depth-first order and mNodes as the visible subset, and count, items and row views
 * all read mNodes. Nothing here refilters mNodes after construction, so later expand changes show
 * only once mNodes is rebuilt from mAllNodes.
 */
package com.telvabex.fsw.view.treeList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 树形列表的适配器：mAllNodes 全部节点，mNodes 当前可见的节点；每行的视图由子类的 getConvertView 给出
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected ListView mTree;
    protected LayoutInflater mInflater;
    protected List<Node> mAllNodes;
    protected List<Node> mNodes;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas,
            int defaultExpandLevel) throws IllegalAccessException {
        this.mTree = mTree;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        // This must follow getSortedNodes, which sets the expand flags that isVisible reads.
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so a node's id shifts when rows above it collapse or expand.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
