/*
 * Loads, adds and removes comments on a dynamic and publishes them as a flat list in which each
 * top-level comment is followed by its replies. The list lives in the bean held by liveData.
 * sendComment and delComment edit it, then publishResult rebuilds it from the entry at index 0 and
 * the top-level comments, so that flattenReplies can renumber group and child ids and rebuild each
 * entry's styled text. Each live event is seeded with a bean that the calls mutate and repost, and
 * the comment count is copied between beans so each carries the current total.
 */
package cn.v6.dynamic.viewmodel;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cn.v6.dynamic.bean.ChildCommentsBean;
import cn.v6.dynamic.bean.CommentsItemBean;
import cn.v6.dynamic.bean.DynamicCommentsBean;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.GroupCommentsBean;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.common.base.event.V6SingleLiveEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DynamicCommentsViewModel extends DynamicListBaseViewModel {

    /**
     * Holds the comment list returned by getDynamicList; the other two events carry the outcome of
     * a send or a delete.
     */
    public V6SingleLiveEvent<DynamicCommentsResultBean> liveData = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<DynamicCommentsResultBean> sendCommentLiveData = new V6SingleLiveEvent<>();
    public V6SingleLiveEvent<DynamicCommentsResultBean> delCommentLiveData = new V6SingleLiveEvent<>();
    {
        liveData.setValue(new DynamicCommentsResultBean());
        sendCommentLiveData.setValue(new DynamicCommentsResultBean());
        delCommentLiveData.setValue(new DynamicCommentsResultBean());
    }

    /**
     * 删除评论/回复
     */
    public void delComment(@NonNull String did, @NonNull String pid, @NonNull String stm) {
        // This bean is reused across deletes, so fields from an earlier call remain until they are
        // overwritten.
        DynamicCommentsResultBean delResult = delCommentLiveData.getValue();
        DynamicCommentsResultBean result = liveData.getValue();
        if (delResult == null || result == null) {
            return;
        }
        // 保留评论数
        delResult.commnum = result.commnum;
        // The count was taken from the list bean before the request, so the decrement below starts
        // from the latest total.
        mUseCase.delComment(did, pid, stm)
                .as(bindLifecycle())
                .subscribe(bean -> {
                    delResult.flag = bean.getFlag();
                    if ("001".equals(bean.getFlag())) {
                        // 修改列表数据
                        List<DynamicItemBean> dynamicItemBeans = getDynamicList();
                        if (dynamicItemBeans == null) {
                            return;
                        }
                        int delCount = 0;
                        for (DynamicItemBean data : dynamicItemBeans) {
                            // Only the first entry whose stm matches is handled; the break at the
                            // end of this block leaves the outer for-each right after the list was
                            // changed through a separate iterator, before it can advance again.
                            if (data instanceof CommentsItemBean
                                    && stm.equals(((CommentsItemBean) data).getStm())) {
                                if (data instanceof GroupCommentsBean) {
                                    // A top-level comment shares its group id with its replies in
                                    // the flat list, so this removes the comment and every reply
                                    // below it, counting each one.
                                    for (Iterator<DynamicItemBean> it = dynamicItemBeans.iterator(); it.hasNext(); ) {
                                        DynamicItemBean itemBean = it.next();
                                        if (data.getGroupId() == itemBean.getGroupId()) {
                                            it.remove();
                                            ++delCount;
                                        }
                                    }
                                } else if (data instanceof ChildCommentsBean) {
                                    // A reply is not removed from the flat list here; it is taken
                                    // out of its group's reply list, matched by child id, and
                                    // publishResult then rebuilds the flat list without it.
                                    ChildCommentsBean childItem = (ChildCommentsBean) data;
                                    for (DynamicItemBean item : dynamicItemBeans) {
                                        if (item instanceof GroupCommentsBean && childItem.getGroupId() == item.getGroupId()) {
                                            List<ChildCommentsBean> child = ((GroupCommentsBean) item).getReply();
                                            for (Iterator<ChildCommentsBean> it = child.iterator(); it.hasNext(); ) {
                                                ChildCommentsBean bean1 = it.next();
                                                if (childItem.getChildId() == bean1.getChildId()) {
                                                    it.remove();
                                                    ++delCount;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        delResult.viewStatus = getVIEW_STATUS_NOMAL();
                        // Example: deleting a top-level comment with two replies gives delCount 3,
                        // so a total of 10 becomes 7; deleting one reply subtracts 1.
                        delResult.commnum = delResult.commnum - delCount;
                        // Copied back so the next send or delete starts from the new total.
                        result.commnum = delResult.commnum;
                        publishResult(delResult, dynamicItemBeans, delCommentLiveData);
                    } else {
                        delResult.viewStatus = getVIEW_STATUS_ERROR();
                        delResult.errorMsg = bean.getContent();
                        delCommentLiveData.postValue(delResult);
                    }
                }, throwable -> {
                    delResult.errorMsg = throwable.getMessage();
                    delResult.viewStatus = getVIEW_STATUS_ERROR();
                    delCommentLiveData.postValue(delResult);
                });
    }

    /**
     * 发送评论/回复
     *
     * @param did 动态id
     * @param msg 评论内容
     * @param replyCommentsBean 回复评论对象：如果为null 是新评论
     */
    public void sendComment(@NonNull String did, @NonNull String msg, @androidx.annotation.Nullable CommentsItemBean replyCommentsBean) {
        DynamicCommentsResultBean sendResult = sendCommentLiveData.getValue();
        List<DynamicItemBean> dynamicItemBeans = getDynamicList();
        DynamicCommentsResultBean result = liveData.getValue();
        if (sendResult == null || dynamicItemBeans == null || result == null) {
            return;
        }
        // 保留评论数
        sendResult.commnum = result.commnum;
        // A null target sends an empty stm in place of the replied-to comment's stm.
        mUseCase.sendComment(did, msg, replyCommentsBean == null ? "" : replyCommentsBean.getStm())
                .as(bindLifecycle())
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    String flag = jsonObject.optString("flag");
                    // A flag other than "001" is thrown as a ServerException carrying the flag and
                    // content; the error handler below copies its error code into flag.
                    if (!"001".equals(flag)) {
                        throw new ServerException(flag, jsonObject.optString("content"));
                    }
                    sendResult.flag = flag;
                    sendResult.viewStatus = getVIEW_STATUS_NOMAL();
                    // The count grows by one on every accepted send, whether it is a comment or a
                    // reply.
                    ++sendResult.commnum;
                    result.commnum = sendResult.commnum;
                    if (replyCommentsBean == null) {// 写评论
                        GroupCommentsBean groupCommentsBeans = JsonParseUtils.json2Obj(jsonObject.optString("content"), GroupCommentsBean.class);
                        groupCommentsBeans.setType("1111");
                        if (dynamicItemBeans.size() > 0) {
                            // A non-comment first entry is the header item that getCommentsList
                            // puts first, so the new comment goes after it at index 1; otherwise
                            // it goes to the top.
                            dynamicItemBeans.add(dynamicItemBeans.get(0) instanceof CommentsItemBean ? 0 : 1, groupCommentsBeans);
                        } else {
                            dynamicItemBeans.add(groupCommentsBeans);
                        }
                        publishResult(sendResult, dynamicItemBeans, sendCommentLiveData);
                    } else {// 回复评论
                        for (int i = 0; i < dynamicItemBeans.size(); ++i) {
                            // The replied-to entry is found by stm, and the new reply takes its
                            // group id so that it lands in the same thread.
                            if (dynamicItemBeans.get(i) instanceof CommentsItemBean
                                    && replyCommentsBean.getStm().equals(((CommentsItemBean) dynamicItemBeans.get(i)).getStm())) {
                                ChildCommentsBean childCommentsBean = JsonParseUtils.json2Obj(jsonObject.optString("content"), ChildCommentsBean.class);
                                childCommentsBean.setType("1111");
                                childCommentsBean.setGroupId(((CommentsItemBean) dynamicItemBeans.get(i)).getGroupId());
                                // Replying to a reply appends the new reply to the end of the
                                // parent group's list, not directly beneath the reply it answers.
                                if (dynamicItemBeans.get(i) instanceof ChildCommentsBean) {
                                    for (int j = 0; j < dynamicItemBeans.size(); ++j) {
                                        if (dynamicItemBeans.get(j) instanceof GroupCommentsBean
                                                && ((GroupCommentsBean) dynamicItemBeans.get(j)).getGroupId() == childCommentsBean.getGroupId()) {
                                            List<ChildCommentsBean> reply = ((GroupCommentsBean) dynamicItemBeans.get(j)).getReply();
                                            reply =  reply == null ? new ArrayList<>() : reply;
                                            // The child id is the index the reply gets: a group
                                            // with 2 replies gives the new one id 2.
                                            // flattenReplies renumbers all replies anyway.
                                            childCommentsBean.setChildId(reply.size());
                                            reply.add(childCommentsBean);
                                            ((GroupCommentsBean) dynamicItemBeans.get(j)).setReply(reply);
                                            publishResult(sendResult, dynamicItemBeans, sendCommentLiveData);
                                            return;
                                        }
                                    }
                                    // If no group with that id is found, nothing is published and
                                    // the send event is not posted.
                                    return;
                                } else {
                                    // Here the target is a top-level comment, so the reply joins
                                    // that comment's own list.
                                    List<ChildCommentsBean> reply = ((GroupCommentsBean) dynamicItemBeans.get(i)).getReply();
                                    reply =  reply == null ? new ArrayList<>() : reply;
                                    childCommentsBean.setChildId(reply.size());
                                    reply.add(childCommentsBean);
                                    ((GroupCommentsBean) dynamicItemBeans.get(i)).setReply(reply);
                                }
                                publishResult(sendResult, dynamicItemBeans, sendCommentLiveData);
                                break;
                            }
                        }
                    }
                }, throwable -> {
                    if (throwable instanceof ServerException) {
                        sendResult.flag = ((ServerException) throwable).getErrorCode();
                    }
                    sendResult.errorMsg = throwable.getMessage();
                    sendResult.viewStatus = getVIEW_STATUS_ERROR();
                    sendCommentLiveData.postValue(sendResult);
                });
    }

    /**
     * Loads without a header entry, so an empty first page is reported with the empty status.
     */
    public void getCommentsList(String id, String isReply, String listType, int page) {
        getCommentsList(null, id, isReply, listType, page);
    }

    /**
     * Fetches one page of comments. The optional dynamicItemBean is placed first in the page, so
     * on page 1 it ends up at index 0 of the list.
     */
    public void getCommentsList(@Nullable DynamicItemBean dynamicItemBean, String id, String isReply, String listType, int page) {
        DynamicCommentsResultBean result = liveData.getValue();
        if (result == null) {
            return;
        }
        mUseCase.getCommentsList(id, isReply, listType, page)
                .as(bindLifecycle())
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    String flag = jsonObject.optString("flag");
                    if (!"001".equals(flag)) {
                        throw new ServerException(flag, jsonObject.optString("content"));
                    }
                    result.flag = flag;
                    result.viewStatus = getVIEW_STATUS_NOMAL();
                    List<DynamicItemBean> commentsItemBeans = new ArrayList<>();
                    if (dynamicItemBean != null) {
                        commentsItemBeans.add(dynamicItemBean);
                    }
                    // A content field that is a JSON array yields no comments; on an empty first
                    // page without a header this also sets the empty status.
                    if (jsonObject.optJSONArray("content") != null) {
                        if (page == 1 && dynamicItemBean == null) {
                            result.viewStatus = getVIEW_STATUS_EMPTY();
                        }
                    } else {
                        DynamicCommentsBean dynamicCommentsBean = JsonParseUtils.json2Obj(jsonObject.optString("content"), DynamicCommentsBean.class);
                        // An empty commnum string counts as 0.
                        result.commnum = TextUtils.isEmpty(dynamicCommentsBean.getCommnum()) ? 0 : Integer.parseInt(dynamicCommentsBean.getCommnum());
                        commentsItemBeans.addAll(dynamicCommentsBean.getContent());
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        result.dynamicItemBeans.clear();
                    }
                    // flattenReplies numbers groups from 0 within each page, so adding the current
                    // list size keeps ids apart from earlier pages. For example, a first page of 3
                    // comments with 2 replies fills 5 entries, and the next page's first comment
                    // gets group id 5.
                    int offset = result.dynamicItemBeans.size();
                    for (DynamicItemBean itemBean : flattenReplies(commentsItemBeans)) {
                        itemBean.setGroupId(itemBean.getGroupId() + offset);
                        result.dynamicItemBeans.add(itemBean);
                    }
                    setDynamicPosition(result.dynamicItemBeans);
                    liveData.postValue(result);
                }, throwable -> {
                    result.errorMsg = throwable.getMessage();
                    result.viewStatus = getVIEW_STATUS_ERROR();
                    liveData.postValue(result);
                });
    }

    /**
     * Rebuilds a flat list from the entry at index 0 and every top-level comment. The flat reply
     * entries are dropped because flattenReplies regenerates them from each group's reply list, so
     * additions to and removals from those lists show up here.
     */
    private void publishResult(DynamicCommentsResultBean sendResult, List<DynamicItemBean> dynamicItemBeans,
                               MutableLiveData<DynamicCommentsResultBean> liveData) {
        List<DynamicItemBean> commentsItemBeans = new ArrayList<>();
        for (int i = 0; i < dynamicItemBeans.size(); ++i) {
            DynamicItemBean item = dynamicItemBeans.get(i);
            if (i == 0 || item instanceof GroupCommentsBean) {
                commentsItemBeans.add(item);
            }
        }
        // sendResult's list is filled before the source list is cleared, so copying back loses
        // nothing. In both calls the source is getDynamicList(), which keeps liveData's list the
        // same as the posted one.
        sendResult.dynamicItemBeans.clear();
        sendResult.dynamicItemBeans.addAll(flattenReplies(commentsItemBeans));
        dynamicItemBeans.clear();
        dynamicItemBeans.addAll(sendResult.dynamicItemBeans);
        liveData.postValue(sendResult);
    }

    /**
     * Gives each input entry its index as group id and gives an empty type the value "1111". It
     * expands each top-level comment into itself followed by its replies, with child ids 0, 1, ...
     * and a last flag on the final reply; a comment with no replies is itself marked last. Items
     * are changed in place as well as returned.
     */
    private List<DynamicItemBean> flattenReplies(List<DynamicItemBean> dynamicItemBeans) {
        List<DynamicItemBean> list = new ArrayList<>();
        for (int i = 0; i < dynamicItemBeans.size(); ++i) {
            DynamicItemBean item = dynamicItemBeans.get(i);
            item.setGroupId(i);
            if (TextUtils.isEmpty(item.getType())) {
                item.setType("1111");
            }
            // 判断回复
            if (item instanceof GroupCommentsBean) {
                List<ChildCommentsBean> childCommentsBeans = ((GroupCommentsBean) item).getReply();
                ((GroupCommentsBean) item).setLast(childCommentsBeans == null || childCommentsBeans.size() == 0);
                setCommentDesc(((GroupCommentsBean) item));
                list.add((GroupCommentsBean) item);
                if (childCommentsBeans == null || childCommentsBeans.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < childCommentsBeans.size(); ++j) {
                    ChildCommentsBean childCommentsBean = childCommentsBeans.get(j);
                    childCommentsBean.setGroupId(i);
                    childCommentsBean.setType("1111");
                    childCommentsBean.setChildId(j);
                    childCommentsBean.setLast(j == childCommentsBeans.size() - 1);
                    setCommentDesc(childCommentsBean);
                    list.add(childCommentsBean);
                }
            } else {
                // Non-comment entries such as the header are kept as they are but still receive a
                // group id and a type.
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Builds the display text: the message with "<br/>" removed, then a space and the formatted
     * time, which is drawn grey at 0.84 size. A reply to a user is prefixed with "回复 ", the target
     * alias and ": ".
     */
    private CommentsItemBean setCommentDesc(CommentsItemBean commentsItemBean) {
        SpannableString spannableString;
        // Measured after removing "<br/>" so that offsets match the stripped text: "hi<br/>" has
        // length 2, so the time span begins at 3, after the space.
        int msgLength = commentsItemBean.getMsg().replace("<br/>", "").length();
        if (TextUtils.isEmpty(commentsItemBean.getTuid()) || "0".equals(commentsItemBean.getTuid())) {
            String content = commentsItemBean.getMsg() + " " + DynamicDateUtils.dateToStr(commentsItemBean.getTm());
            spannableString = new SpannableString(content.replace("<br/>",""));
            ForegroundColorSpan colorSpanMsg = new ForegroundColorSpan(Color.parseColor("#999999"));
            spannableString.setSpan(colorSpanMsg, msgLength + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.84f);
            spannableString.setSpan(sizeSpan, msgLength + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            String content = "回复 " + commentsItemBean.getTalias() + ": " +
                    commentsItemBean.getMsg() + " " + DynamicDateUtils.dateToStr(commentsItemBean.getTm());
            spannableString = new SpannableString(content.replace("<br/>",""));
            ForegroundColorSpan colorSpanCalias = new ForegroundColorSpan(Color.parseColor("#656565"));
            ForegroundColorSpan colorSpanMsg = new ForegroundColorSpan(Color.parseColor("#999999"));
            spannableString.setSpan(colorSpanCalias, 3, TextUtils.isEmpty(commentsItemBean.getTalias()) ? 3 : 3 + 3 + commentsItemBean.getTalias().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The offset adds 3 for "回复 ", the alias length, 2 for ": ", the message length and 1
            // for the space after the message, which puts the span start on the first character of
            // the time.
            spannableString.setSpan(colorSpanMsg, 3 + 3 + commentsItemBean.getTalias().length() + msgLength, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.84f);
            spannableString.setSpan(sizeSpan, 3 + 3 + commentsItemBean.getTalias().length() + msgLength, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        commentsItemBean.setDesc(spannableString);
        return commentsItemBean;
    }

    @Override
    public List<DynamicItemBean> getDynamicList() {
        // Returns the list inside liveData's bean, so callers edit the displayed data in place.
        return liveData.getValue() == null ? null : liveData.getValue().dynamicItemBeans;
    }

    @Override
    protected void dealRewardCommentDatas(List<DynamicItemBean> list) {
        // Relies on the in-place renumbering, types and styled text that flattenReplies applies to
        // the given items.
        flattenReplies(list);
    }

    /**
     * Result shared with the view: viewStatus carries the base view model's status values, flag
     * carries the server code ("001" on success), and commnum carries the running comment total.
     */
    public static class DynamicCommentsResultBean implements Serializable {
        public int viewStatus = 0;
        public List<DynamicItemBean> dynamicItemBeans = new ArrayList<>();
        public String errorMsg;//操作返回的错误信息
        public String flag;//操作返回code
        public int commnum;// 评论数
        public int position;
    }

}
