package com.common.base.model.usecase;

/**
 * Whatever holds use cases (a screen, a view model); its id is released when it goes away.
 */
public interface UseCaseHolder {
    String getHolderId();
}
