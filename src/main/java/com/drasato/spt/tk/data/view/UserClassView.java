/*
 * Callback contract for class membership and schools: class list, join or quit result, two school
 * lookups and saved student info.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.MessageDate;
import com.drasato.spt.tk.data.model.MyClassListModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.StudentSchoolModel;

public interface UserClassView extends LoadDataView {

    void getClassSuccess(MyClassListModel classList);

    void applyOrQuiteSuccess(RegistModel registModel);

    /**
     * Both school hooks take StudentSchoolModel, so only the hook called tells them apart.
     */
    void findSchoolOk(StudentSchoolModel model);

    void findSchoolModelsOk(StudentSchoolModel model);

    void saveStuInfo(MessageDate model);
}
