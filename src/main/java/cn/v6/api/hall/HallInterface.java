/*
 * Hall host contract: a youngerChanged notification plus access to the current fragment.
 */
package cn.v6.api.hall;

import androidx.fragment.app.Fragment;

public interface HallInterface {

    void youngerChanged();

    Fragment getCurrentFragment();
}
