package com.drasato.spt.tk.utils;

import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.data.model.UserInfo;

/**
 * Turns the user of a login answer into the row the app keeps in the LitePal table UserDaoModel.
 * The callers clear the table and save the row (DataSupport.deleteAll, then saveAll).
 */
public class ClassDateHelp {

    private ClassDateHelp() {
    }

    /**
     * A new, unsaved UserDaoModel holding the user's id, name, sex, school, class name and image.
     */
    public static UserDaoModel initDbDate(UserInfo userInfo) {
        UserDaoModel model = new UserDaoModel();
        if (userInfo == null) {
            return model;
        }
        model.setStudentId(userInfo.getStudentId());
        model.setStudentName(userInfo.getStudentName());
        model.setSex(userInfo.getSex());
        model.setSchool(userInfo.getSchool());
        model.setStuClassName(userInfo.getStuClassName());
        model.setImage(userInfo.getImage());
        return model;
    }
}
