// Stand-in for ExpandableRecyclerView (drawthink.expandablerecyclerview.bean): a group entry of an expandable list.
package drawthink.expandablerecyclerview.bean;

import java.util.List;

public class RecyclerViewData<T, S> {
    private final GroupItem<T, S> groupItem;

    public RecyclerViewData(T groupData, List<S> childDatas, boolean isExpand) {
        groupItem = new GroupItem<>(groupData, childDatas, isExpand);
    }

    public GroupItem<T, S> getGroupItem() {
        return groupItem;
    }

    public T getGroupData() {
        return groupItem.getGroupData();
    }
}
