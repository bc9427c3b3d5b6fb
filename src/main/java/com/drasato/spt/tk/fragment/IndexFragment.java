/*
 * Fills the home screen from a locally stored user. On view creation it binds the views, then sets
 * the greeting, the class line and the avatar from the first stored UserDaoModel row. Three
 * clickable areas share onClick, which either opens the class screen or asks MainActivity to
 * switch to page 1 or 2.
 */
package com.drasato.spt.tk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.MainActivity;
import com.drasato.spt.tk.activity.MyClassActivty;
import com.drasato.spt.tk.data.model.UserDaoModel;
import com.drasato.spt.tk.eventCaback.IndexFrameCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import org.litepal.crud.DataSupport;

public class IndexFragment extends BaseNewFragment {

    @BindView(R.id.photoImg)
    CircleImageView photoImg;
    @BindView(R.id.welcome_desc)
    TextView welcome_desc;
    @BindView(R.id.user_class)
    TextView user_class;
    private Context mContext;

    IndexFrameCallBack callBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_index_layout, null);
        ButterKnife.bind(this, view);
        // mContext is set before initDate runs and before any click can arrive, because onClick
        // builds its Intent from it.
        mContext = getActivity();
        initDate();
        return view;
    }

    @OnClick({R.id.comeClass, R.id.mockLayout, R.id.praciseLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comeClass: //进入班级
                startActivity(new Intent(mContext, MyClassActivty.class));
                break;
            case R.id.mockLayout://我的模考
                ((MainActivity) getActivity()).jumPage(2);
                break;
            case R.id.praciseLayout: //我的练习
                ((MainActivity) getActivity()).jumPage(1);
                break;
        }
    }

    private void initDate() {
        // Only the first stored row is read; with no row at all, every view keeps what the layout
        // defines.
        UserDaoModel userDaoModel = DataSupport.findFirst(UserDaoModel.class);
        if (userDaoModel == null) {
            return;
        }
        String name = userDaoModel.getStudentName();
        String className = userDaoModel.getStuClassName();
        String school = userDaoModel.getSchool();
        String image = userDaoModel.getImage();
        if (name != null && !"".equals(name)) {
            welcome_desc.setText("欢迎回来," + name);
        }

        // A null or empty className leaves this placeholder in place, because the branch below
        // writes user_class only for a non-empty class.
        if (className == null || "".equals(className)) {
            user_class.setText("暂无学校班级信息");
        }
        if (school == null) {
            school = "";
        }

        if (className == null) {
            className = "";
        }

        // A null school becomes an empty string, so class "B" with no school shows " B".
        if (!"".equals(className)) {
            // For example, school "S" and class "B" give "S B".
            user_class.setText(school + " " + className);
        }
        //设置头像
        showImageView(photoImg, image, R.drawable.student_default);

    }
}
