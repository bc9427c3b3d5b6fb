/*
 * Callback contract for reading practice, in which grades, reading lists, units, word lists,
 * answer upload, reading types and clock-in results each arrive through a hook of their own. Every
 * hook takes a separate model type, so implementers get no shared parent type to handle them
 * together.
 */
package com.drasato.spt.tk.data.view;

import com.drasato.spt.tk.data.model.readTest.GradeModel;
import com.drasato.spt.tk.data.model.readTest.PunchClockModel;
import com.drasato.spt.tk.data.model.readTest.ReadDates;
import com.drasato.spt.tk.data.model.readTest.ReadReturnDate;
import com.drasato.spt.tk.data.model.readTest.ReadTypeModel;
import com.drasato.spt.tk.data.model.readTest.UnitModel;
import com.drasato.spt.tk.data.model.readTest.WordListModel;

public interface ReadTextView  extends LoadDataView {
    void getGradeSuccess(GradeModel model);   //获取年级
    
    void getAllReadText(ReadDates readDates);   // 范文朗读列表
    
    void getUnitDatesOk(UnitModel model);  //根据年级

     void getWordListOk(WordListModel result);
    
    void getUpAnswerOk(ReadReturnDate model);

    void getReadTypeOk(ReadTypeModel model);

    void pushColokOk(PunchClockModel colokReturnModel);
}
