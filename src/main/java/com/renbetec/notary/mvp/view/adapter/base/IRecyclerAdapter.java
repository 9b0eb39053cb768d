/*
 * Contract for list adapters backed by a list of T: read items by position, replace or extend the
 * list, remove items, and refresh either a range or everything.
 */
package com.renbetec.notary.mvp.view.adapter.base;

import java.util.List;

/**
 * 功能描述：列表操作接口
 */
public interface IRecyclerAdapter<T> {

    void replaceData(List<T> dataList);

    List<T> getDataList();

    T getItem(int position);

    /**
     * 局部刷新
     */
    void updateItems(int fromPosition, int count);

    /**
     * 从尾部添加数据
     */
    void insertItems(List<T> dataList);

    /**
     * 指定position添加数据
     */
    void insertItems(List<T> dataList, int position);

    /**
     * 在尾部插入数据
     */
    void insertItem(T item);

    /**
     * 指定position添加数据
     */
    void insertItem(T item, int position);

    /**
     * 移除指定position的数据
     */
    void removeItem(int position);

    /**
     * 清空数据
     */
    void removeAll();

    /**
     * 全部刷新
     */
    void updateAll();

}
