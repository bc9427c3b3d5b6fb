/*
 * Builds sample group lists for list views, each with groupCount groups of childCount children
 * labelled by 1-based numbers. For example, getGroups(2, 3) makes a second group with header
 * "第2组头部", footer "第2组尾部" and children "第2组第1项" to "第2组第3项". A count of zero or less gives an
 * empty list or groups with no children.
 */
package com.drasato.spt.tk.data.model.readTest;

import com.drasato.spt.tk.data.entity.ChildEntity;
import com.drasato.spt.tk.data.entity.ExpandableGroupEntity;
import com.drasato.spt.tk.data.entity.GroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建Entity实体测试数据的类
 */

public class GroupModel {

    public static ArrayList<GroupEntity> getGroups(int groupCount, int childCount) {
        ArrayList<GroupEntity> groupEntities = new ArrayList<>();
        List<ChildEntity> childrenEntities;
        for (int i = 0; i < groupCount; i++) {
            // A new child list for each group keeps the groups from sharing one list.
            childrenEntities = new ArrayList<>();
            for (int j = 0; j < childCount; j++) {
                childrenEntities.add(new ChildEntity("第" + (i + 1) + "组第" + (j + 1) + "项"));
            }
            groupEntities.add(new GroupEntity("第" + (i + 1) + "组头部", "第" + (i + 1) + "组尾部", childrenEntities));
        }
        return groupEntities;
    }

    public static List<ExpandableGroupEntity> getExpandableGroups(int groupCount, int childCount) {
        List<ExpandableGroupEntity> expandableGroupEntities = new ArrayList<>();
        List<ChildEntity> childEntities;
        for (int i = 0; i < groupCount; i++) {
            childEntities = new ArrayList<>();
            for (int j = 0; j < childCount; j++) {
                childEntities.add(new ChildEntity("第" + (i + 1) + "组第" + (j + 1) + "项"));
            }
            // Uses the same labels as getGroups, with false passed as the extra constructor
            // argument for every group.
            expandableGroupEntities.add(new ExpandableGroupEntity("第" + (i + 1) + "组头部", "第" + (i + 1) + "组尾部", false, childEntities));
        }
        return expandableGroupEntities;
    }

}
