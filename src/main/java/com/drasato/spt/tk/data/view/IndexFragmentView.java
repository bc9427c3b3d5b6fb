/*
 * Callback contract delivering student info and notices, plus inherited loading and error hooks.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.NoticeInfo;
import com.drasato.spt.tk.data.model.StudentInfo;

public interface IndexFragmentView extends LoadDataView {
    void  getStudentInfoSuccess(StudentInfo model);
    
    void  getNoticeSuccess(NoticeInfo model);
}
