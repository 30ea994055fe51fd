package com.lib.adapter.interfaces;

import java.util.List;

/**
 * Payloads are null on a full bind from a two-argument onBindViewHolder, and may be empty.
 */
public interface ViewHolderBindListener<VH> {
    void onBindViewHolder(VH holder, int position, List<Object> payloads);
}
