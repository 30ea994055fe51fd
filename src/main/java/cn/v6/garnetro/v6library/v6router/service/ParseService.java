/*
 * Declares one router-provided parser that takes a list of ident strings and returns a list of
 * NetIcon.
 */
package cn.v6.garnetro.v6library.v6router.service;

import cn.v6.router.facade.template.IProvider;
import cn.v6.garnetro.v6library.bean.NetIcon;

import java.util.List;

/*
* 徽章，vip解析
* */
public interface ParseService extends IProvider {

    List<NetIcon> parseVipAndBadge(List<String> identcons);

}
