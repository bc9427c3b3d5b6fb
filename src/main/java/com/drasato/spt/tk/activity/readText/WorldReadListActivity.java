/*
 * Lists the words of one reading text with their phonetics, a score when graded, and a "not
 * graded" mark otherwise, and opens word practice at the tapped word. onCreate binds the views,
 * reads textMaterialId and textTitle from the Intent, and installs an adapter over an empty list.
 * Each onResume requests the content report through ReadTextPresenter. getWordListOk stores the
 * model in curModel and rebuilds the adapter over its data. A row tap passes all of curModel plus
 * that row's index to WordPraticeActivity.
 */
package com.drasato.spt.tk.activity.readText;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.adapter.OnItemClickListener;
import com.drasato.spt.tk.adapter.UniversalAdapter;
import com.drasato.spt.tk.adapter.ViewHolder;
import com.drasato.spt.tk.data.model.readTest.GradeModel;
import com.drasato.spt.tk.data.model.readTest.PunchClockModel;
import com.drasato.spt.tk.data.model.readTest.ReadDates;
import com.drasato.spt.tk.data.model.readTest.ReadReturnDate;
import com.drasato.spt.tk.data.model.readTest.ReadTypeModel;
import com.drasato.spt.tk.data.model.readTest.UnitModel;
import com.drasato.spt.tk.data.model.readTest.WordListModel;
import com.drasato.spt.tk.data.presenter.ReadTextPresenter;
import com.drasato.spt.tk.data.remote.http.HttpException;
import com.drasato.spt.tk.data.view.ReadTextView;
import com.drasato.spt.tk.data.view.recycleView.SimpleDividerItemDecoration;
import com.drasato.spt.tk.utils.PreferencesUtil;
import com.drasato.spt.tk.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WorldReadListActivity extends BaseActivity implements ReadTextView{
    @BindView(R.id.wordRecyle)
    RecyclerView rlist;
    @BindView(R.id.titleDesc)
    TextView titleDesc;
    @BindView(R.id.wordTopTitle)
    TextView wordTopTitle;
    private Context mContext;
    private List<WordListModel.DataBean> dataBeanList;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private String textMaterialId;
    private ReadTextPresenter textPresenter;
    private String appToken;
    private String textTitle;
    UniversalAdapter<WordListModel.DataBean> universalAdapter;
    /**
     * Last loaded word model; it stays null until getWordListOk runs, and row clicks read its
     * data.
     */
    private WordListModel curModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_read_list_layout);
        ButterKnife.bind(this);
        mContext=this;
        dataBeanList=new ArrayList<>();
        appToken = PreferencesUtil.readPreferences(mContext,"login","appToken");
        textMaterialId=getIntent().getStringExtra("textMaterialId");
        textTitle=getIntent().getStringExtra("textTitle");
        textPresenter=new ReadTextPresenter(this);
        titleDesc.setText("单词跟读");
        // String.valueOf shows "null" when the Intent carried no title.
        wordTopTitle.setText(String.valueOf(textTitle));
        rlist.setLayoutManager(new LinearLayoutManager(this));
        rlist.setItemAnimator(new DefaultItemAnimator());
        rlist.addItemDecoration(new SimpleDividerItemDecoration(this, R.drawable.small_line_divider));
        // An adapter over the empty list is installed first so the RecyclerView has one before
        // data arrives.
        iniAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDates();

    }

    /**
     * 加载单词列表数据
     */
    private void loadDates(){
        showLoading(true);
        // Repeated on every resume, so grades made on the practice screen show up when the user
        // returns.
        textPresenter.queryContentReport("1",appToken, textMaterialId);
    }

    @Override
    public void setError(HttpException e) {
        super.setError(e);
    }

    @Override
    public void getAllReadText(ReadDates models) {

    }

    private void iniAdapter(){
        universalAdapter=new UniversalAdapter<WordListModel.DataBean>(mContext,dataBeanList,R.layout.activity_read_word_list_item) {
            @Override
            public void convert(ViewHolder holder, WordListModel.DataBean t) {
                if(t==null){
                    return;
                }
                TextView wordNameText = holder.getTextView(R.id.wordNameText);
                LinearLayout yinBiaoTextLayout = (LinearLayout) holder.getView(R.id.yinBiaoTextLayout);
                TextView phonetic_alphabet = holder.getTextView(R.id.phonetic_alphabet);
                TextView wordScoreText = holder.getTextView(R.id.wordScore);
                wordNameText.setText(String.valueOf(t.getContent()));
                TextView mock_status = holder.getTextView(R.id.mock_status);
                String appWord="";
                try {
                   // Any exception while converting the phonetic string leaves appWord empty,
                   // which shows the placeholder text below.
                   appWord = StringUtil.changeHtmlStr(t.getAppWord());
                }catch(Exception e){

                }
                if(appWord==null|| "".equals(appWord)){
                    phonetic_alphabet.setText("暂无音标");
                }else{
                    phonetic_alphabet.setText(Html.fromHtml(appWord));
                }

                wordScoreText.setText(String.valueOf(t.getOverallSogou()));
                int gradingState = t.getGradingState();
                // Only gradingState 2 shows the score and phonetics. Every other state shows the
                // mock_status label, and INVISIBLE keeps the phonetics row's space.
                if(gradingState!=2){
                    //未评分
                    mock_status.setVisibility(View.VISIBLE);
                    wordScoreText.setVisibility(View.GONE);
                    yinBiaoTextLayout.setVisibility(View.INVISIBLE);
                }else{
                    mock_status.setVisibility(View.GONE);
                    wordScoreText.setVisibility(View.VISIBLE);
                    yinBiaoTextLayout.setVisibility(View.VISIBLE);
                }

            }
        };
        universalAdapter.setOnItemClickListener(new OnItemClickListener<WordListModel.DataBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, WordListModel.DataBean t, int position) {
                if(t!=null){
                    // The adapter list is curModel's data, so indexOf finds the tapped row. If
                    // entries are equal under equals, the first match wins.
                    int index = curModel.getData().indexOf(t);
                    Intent intent=new Intent(mContext,WordPraticeActivity.class);
                    Bundle bundle=new Bundle();
                    // The whole model goes into the bundle as a Serializable, so the practice
                    // screen can move through every word starting from index.
                    bundle.putSerializable("curModel",curModel);
                    bundle.putInt("index",index);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WordListModel.DataBean t, int position) {
                return false;
            }
        });
        rlist.setAdapter(universalAdapter);
    }

    @OnClick(R.id.backBtn)
    public void OnClick(View view){
        if(view.getId()==R.id.backBtn){
            finish();
        }
    }
    @Override
    public void getReadTypeOk(ReadTypeModel models) {

    }

    @Override
    public void getUpAnswerOk(ReadReturnDate date) {

    }

    @Override
    public void getWordListOk(WordListModel model) {
        // Loading ends before the null check so the indicator clears on every path.
        loadFinished(true);
        if(model==null){
            showToast("没有数据可加载");
            return;
        }
        curModel=model;
        // Storing the title on the model carries it to the practice screen inside the serialized
        // bundle.
        curModel.setTextTitle(textTitle);
        dataBeanList=model.getData();
        // A new adapter is built for each load instead of notifying the old one, since
        // dataBeanList now refers to a different list.
        iniAdapter();
    }

    @Override
    public void getGradeSuccess(GradeModel models) {

    }

    @Override
    public void getUnitDatesOk(UnitModel models) {

    }

    @Override
    public void pushColokOk(PunchClockModel models) {

    }
}
