/*
 * Callback contract for sign-up and login: message code, registration and login results, plus a
 * homework model hook.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.LoginInfo;
import com.drasato.spt.tk.data.model.MsgCodeModel;
import com.drasato.spt.tk.data.model.RegistModel;
import com.drasato.spt.tk.data.model.homework.HomeWorkModel;

public interface UserView extends LoadDataView{
    
    void getMessCodeSuccess(MsgCodeModel model);
    
    void registSuccess(RegistModel model);
    
    void loginSuccess(LoginInfo loginInfo);
    
    /**
     * getSuccess takes the same HomeWorkModel type as the homework-report hook in TestExamView.
     */
    void getSuccess(HomeWorkModel model);
    
}
