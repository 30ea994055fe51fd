/*
 * Serves the same personal post list under the user-info route, unchanged.
 */
package cn.v6.dynamic.ui;

import cn.v6.router.facade.annotation.Route;

@Route(path = "/dynamic/userinfo")
public class DynamicUserInfoFragment extends DynamicPersonalFragment {
}
