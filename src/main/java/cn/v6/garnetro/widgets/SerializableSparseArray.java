package cn.v6.garnetro.widgets;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * 可序列化的 SparseArray，用于在页面之间保存相册数据
 */
public class SerializableSparseArray<E> extends SparseArray<E> implements Serializable {
}
