/*
 * Runs a search screen in one of two modes, chosen by the "type" intent extra: "basic" searches
 * departments, and any other value searches courses. onCreate loads past search terms from the
 * local tab_search table into list and shows them through the adapter for the mode. A search
 * starts from the keyboard's search key, the prompt row or a recommendation chip. It sends the
 * term to the mode's endpoint from a background executor, records the term in history, and then
 * parsingData swaps the list to server results. STATE_NORMAL_SEARCH is shared by the activity and
 * both adapters: 66 means rows come from history and 77 means they come from results, which also
 * decides what a row tap does.
 */
package seldania.seldania.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Activity.MePage.LoginPageActivity;
import seldania.seldania.Base.BaseActivity;
import seldania.seldania.Data.Model;
import seldania.seldania.Entity.CourseEntity;
import seldania.seldania.Entity.InformationEntity;
import seldania.seldania.Entity.LevelPartyEntity;
import seldania.seldania.Entity.SearchEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.FlowLayout;

/**
 * Row taps come to onItemClick because lvSearch registers the activity itself as its item
 * listener.
 */
public class SearchActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_srarch_edittext)
    RelativeLayout rlSrarchEdittext;
    @BindView(R.id.ll_recommend_course)
    LinearLayout llRecommendCourse;
    @BindView(R.id.tv_text_search)
    TextView tvTextSearch;
    @BindView(R.id.iv_all_delet)
    ImageButton ivAllDelet;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Holds the recommendation chips that SearchFlowLayout creates, one TextView per entry of
     * entityRecommend.
     */
    @BindView(R.id.ll_flowlayout)
    FlowLayout llFlowlayout;//搜索推荐
    private String subjectIdInfomation = "0";

    /**
     * Shows either history terms or search results, depending on STATE_NORMAL_SEARCH.
     */
    @BindView(R.id.lv_search)
    ListView lvSearch;//搜索历史记录
    /**
     * The code compares STATE_NORMAL_SEARCH against the literals 66 and 77, which equal these two
     * constants.
     */
    public static final int STATE_LOCAL = 66;
    public static final int STATE_NET = 77;
    /**
     * Set to 66 by recentlySearch and to 77 when results are bound. It stays 0 until onCreate runs
     * recentlySearch, and while it is 0 both adapters report zero rows.
     */
    public int STATE_NORMAL_SEARCH;

    /**
     * searchAdpater serves course mode; it is rebuilt for history and again for each non-empty
     * result set.
     */
    private SearchAdpater searchAdpater, testSearchAdapter;
    /**
     * Department-mode counterpart of searchAdpater, used when type is "basic".
     */
    private BasicSearchAdapter basicSearchAdapter;

    @BindView(R.id.rl_search_click)
    RelativeLayout rlSearchClick;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_Search_click)
    TextView tvSearchClick;
    @BindView(R.id.tv_no_text_search)
    TextView tvNoTextSearch;//无记录背景
    Unbinder unbinder;
    /**
     * Kept so onCreate can read "type"; type then decides the endpoint, the request parameter, the
     * adapter and the click target.
     */
    private Intent getintent;
    private String type;
    private String url;
    /**
     * Department results in row order; onItemClick indexes it by the tapped position.
     */
    private ArrayList<LevelPartyEntity.EntityBean> entityBeans;
    private ProgressDialog progressDialog;//等待框
    /**
     * The current term; EditorAction, a history tap or a chip tap sets it before netWorking reads
     * it.
     */
    private String search;
    /**
     * History names in table order, shared by the activity and both adapters; getView and
     * onItemClick index rows into it.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * One Intent is reused for every navigation, so the extras from earlier taps stay on it unless
     * they are replaced.
     */
    private Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);

        getintent = getIntent();
        type = getintent.getStringExtra("type");
        // Department mode uses its own endpoint and shows no recommendation block, so no
        // recommendations are fetched.
        if (TextUtils.equals(type, "basic")) {
            url = "https://seldania.example//webapp/activity/toActivityIndex?";//精品搜索
            //没有智能推荐
            llRecommendCourse.setVisibility(View.GONE);
        } else {
            url = "https://seldania.example//webapp/cou/list?";//课程搜索
            llRecommendCourse.setVisibility(View.VISIBLE);
            // Course mode fetches recommended terms, and the response later fills llFlowlayout.
            getSearchRecommend();//搜索推荐
        }


        // Shown before each keyboard or prompt-row search, and dismissed in parsingData or in the
        // request's onError.
        progressDialog = new ProgressDialog(this);//等待框
        titleBar();//标题栏
        //点击监听
        lvSearch.setOnItemClickListener(this);//课程列表监听
        //最近搜索
        recentlySearch();

    }

    /**
     * 考试搜索接口
     */
    private void getTestSearchRecommend() {
        // On success it replaces entityRecommend with the response's entities and appends a chip
        // for each; on failure it shows the server's message as a toast.
        OkHttpUtils
                .post()
                .url("https://seldania.example//webapp/exam/searchRecommendWords")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "考试搜索推荐联网错误：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Both keys are required: if either is missing, JSONException is
                            // thrown, and the catch only logs it, with no toast.
                            boolean success = jsonObject.getBoolean("success");//请求成功，得到数据
                            String message = jsonObject.getString("message");//联网请求失败提示信息

                            if (success) {//请求成功
                                Gson gson = new Gson();
                                SearchEntity searchEntity = gson.fromJson(response, SearchEntity.class);
                                entityRecommend = searchEntity.getEntity();
                                SearchFlowLayout();//添加流式布局


                            } else {
                                Utils.setToast(SearchActivity.this, message);
                            }

                        } catch (JSONException e) {
                            Log.e("TAG", "考试搜索推荐解析失败：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Recommended terms; SearchFlowLayout loops over it, and each chip's click handler reads its
     * term back from it by index.
     */
    private List<SearchEntity.EntityBean> entityRecommend;

    /**
     * 搜索推荐接口
     */
    private void getSearchRecommend() {
        // Fetches course recommendations. Unlike the exam variant, it adds chips only when the
        // "entity" array is non-empty.
        OkHttpUtils
                .post()
                .url("https://seldania.example//webapp/front/searchRecommend")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "搜索推荐课程联网失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // "entity" is read before "success", so a response without that array
                            // throws and is only logged, even when it carries a failure message.
                            JSONArray entity = jsonObject.getJSONArray("entity");
                            boolean success = jsonObject.getBoolean("success");//请求成功，得到数据
                            String message = jsonObject.getString("message");//联网请求失败提示信息
                            if (success) {//请求成功
                                // An empty array leaves entityRecommend unchanged and adds no
                                // chips.
                                if (entity.length() > 0) {
                                    Gson gson = new Gson();
                                    SearchEntity searchEntity = gson.fromJson(response, SearchEntity.class);
                                    entityRecommend = searchEntity.getEntity();
                                    SearchFlowLayout();//添加流式布局
                                }

                            } else {
                                Utils.setToast(SearchActivity.this, message);
                            }

                        } catch (JSONException e) {
                            Log.e("TAG", "搜索推荐课程解析（Searc）：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Clears all history: the table rows first, then the in-memory list through whichever adapter
     * exists. Both adapters' remove clear the same shared list, so calling either one empties it.
     */
    @OnClick(R.id.iv_all_delet)
    public void onViewClicked(View view) {
        // A null selection and null arguments delete every row of tab_search.
        Model.getInstace().getDbManager().deleteValue("tab_search", null, null);
        if (searchAdpater != null) {
            searchAdpater.remove();

        }
        if (basicSearchAdapter != null) {
            basicSearchAdapter.remove();
        }
    }

    @Override
    public void initData() {

    }

    private InformationEntity informationEntity;
    private List<CourseEntity.EntityBean.CourseListBean> entity;

    /**
     * 最近搜索显示添加
     */
    private void recentlySearch() {
        // Cleared first so that calling this again does not append the same names twice.
        list.clear();//清除缓存
        // Copies the "name" column of each row in cursor order; position i in list then matches
        // history row i.
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_search", null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        // These adapters are built without results, so in mode 66 they render from list alone.
        if (TextUtils.equals(type, "basic")) {
            basicSearchAdapter = new BasicSearchAdapter(this, "basic");
            lvSearch.setAdapter(basicSearchAdapter);
        } else {
            searchAdpater = new SearchAdpater(SearchActivity.this, "course");
            lvSearch.setAdapter(searchAdpater);
        }


        // With no history, the header and clear-all button are hidden. getView shows them again
        // whenever it binds a real history row.
        if (list.size() <= 0) {
            tvTextSearch.setVisibility(View.GONE);
            ivAllDelet.setVisibility(View.GONE);
        }

        STATE_NORMAL_SEARCH = 66;
        // Made visible here; binding any history row in getView hides it again.
        tvNoTextSearch.setVisibility(View.VISIBLE);
    }

    /**
     * 软键盘EditorAction
     */
    private void EditorAction() {
        // Hides the soft keyboard through the focused window's token before the query text is
        // read.
        InputMethodManager searchEditText = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEditText.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The term is stored in the field rather than passed along, because netWorking reads it
        // from there.
        search = etSearch.getText().toString();//获取输入框文字
        netWorking();

    }

    /**
     * Sends the search and records the term. The cursor is opened before the request is posted.
     * The request is built on the executor thread, and the history check and insert then run on
     * the calling thread.
     */
    private void netWorking() {
        Cursor cursor = Model.getInstace().getDbManager().selectValueRaw("select * from tab_search", null);
        Model.getInstace().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // Each search carries the token and tokenTime values taken from Constants.
                map.put("token", Constants.getToken());
                map.put("tokenTime", Constants.getTime());
                // The parameter name follows the mode: departmentName for "basic", courseName
                // otherwise, both sent to the url chosen in onCreate.
                if (TextUtils.equals(type, "basic")) {
                    map.put("departmentName", search);
                } else {
                    map.put("courseName", search);

                }
                // A response goes to parsingData. An error only logs and dismisses the dialog, so
                // the history view stays as it was.
                OkHttpUtils.post().url(url).params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "搜索页面联网失败==" + e);
                        Utils.exitProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parsingData(response);
                    }
                });
            }
        });


        /**
         * 数据库查询的缓存
         */

        if (cursor.getCount() > 0) {

            // Stops at the first stored name equal to the term and returns without inserting, so
            // each term is stored once. For example, with rows "java" and "math", searching "math"
            // returns on the second row, while "art" ends the loop and is added.
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (search.equals(name)) {
                    cursor.close();
                    return;
                }
                Log.e("TAG", "我走了几遍。。。。==" + name);
            }
            // Only the table receives the new term; list is filled only in recentlySearch, so the
            // history rows in memory do not include it yet.
            Model.getInstace().getDbManager().addsSearch(search);
        } else {
            Model.getInstace().getDbManager().addsSearch(search);
        }
        cursor.close();
    }

    /**
     * 解析搜索页面
     */
    private void parsingData(String response) {
        // The result area is shown, the prompt row hidden and the dialog dismissed before parsing,
        // whatever the outcome.
        llContent.setVisibility(View.VISIBLE);
        rlSearchClick.setVisibility(View.GONE);
        Utils.exitProgressDialog(progressDialog);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            // If success is false, nothing changes beyond the visibility switch above.
            if (success) {

                if (TextUtils.equals(type, "basic")) {
                    Gson gson = new Gson();
                    LevelPartyEntity levelPartyEntity = gson.fromJson(response, LevelPartyEntity.class);
                    // A fresh list is made for each response, so its positions line up with the
                    // rows that onItemClick indexes.
                    entityBeans = new ArrayList<LevelPartyEntity.EntityBean>();
                    entityBeans.addAll(levelPartyEntity.getEntity());
                    // With no results, a centered no-results message replaces the list, and
                    // STATE_NORMAL_SEARCH keeps its earlier value.
                    if (entityBeans.size() <= 0) {
                        tvTextSearch.setVisibility(View.GONE);
                        ivAllDelet.setVisibility(View.GONE);
                        tvNoTextSearch.setGravity(Gravity.CENTER);
                        tvNoTextSearch.setVisibility(View.VISIBLE);
                        tvNoTextSearch.setText("没有相关搜索");
                        lvSearch.setVisibility(View.GONE);//listview
                    } else {

                        // STATE_NORMAL_SEARCH becomes 77 before the new adapter is set, so that
                        // getCount counts results instead of history.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvNoTextSearch.setVisibility(View.GONE);
                                tvTextSearch.setVisibility(View.GONE);
                                ivAllDelet.setVisibility(View.GONE);
                                lvSearch.setVisibility(View.VISIBLE);//listview
                                STATE_NORMAL_SEARCH = 77;
                                basicSearchAdapter = new BasicSearchAdapter(SearchActivity.this, entityBeans, "basic");
                                lvSearch.setAdapter(basicSearchAdapter);

                            }
                        });
                    }

                } else {
                    // Course results come from the courseList inside CourseEntity. They are kept
                    // in the entity field, which onItemClick indexes.
                    entity = parsingJson(response).getEntity().getCourseList();
                    if (entity.size() <= 0) {
                        tvTextSearch.setVisibility(View.GONE);
                        ivAllDelet.setVisibility(View.GONE);
                        tvNoTextSearch.setGravity(Gravity.CENTER);
                        tvNoTextSearch.setVisibility(View.VISIBLE);
                        tvNoTextSearch.setText("没有相关搜索");
                        lvSearch.setVisibility(View.GONE);//listview
                    } else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvNoTextSearch.setVisibility(View.GONE);
                                tvTextSearch.setVisibility(View.GONE);
                                ivAllDelet.setVisibility(View.GONE);
                                lvSearch.setVisibility(View.VISIBLE);//listview
                                STATE_NORMAL_SEARCH = 77;
                                searchAdpater = new SearchAdpater(SearchActivity.this, entity, "course");
                                lvSearch.setAdapter(searchAdpater);

                            }
                        });
                    }
                }


            }

        } catch (JSONException e) {
            Log.e("TAG", "搜索页面数据解析失败：" + e.getMessage());
            e.printStackTrace();

        }


    }

    /**
     * item点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base class handles the click first; the mode then decides between re-running a past
        // term and opening a detail page.
        super.onItemClick(parent, view, position, id);

        // In history mode, the tapped position selects the term to run again. Unlike the keyboard
        // path, no progress dialog is shown here.
        if (STATE_NORMAL_SEARCH == 66) {
            search = list.get(position);//获取输入框文字
            netWorking();//又搞出来的数据网络请求
        }
        if (STATE_NORMAL_SEARCH == 77) {


            if (TextUtils.equals(type, "basic")) {
                // When Constants.ID is 0, the tap opens LoginPageActivity instead of the
                // department detail.
                if (Constants.ID == 0) {
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);

                } else {
                    intent.setClass(this, BasicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("departmentName", entityBeans.get(position).getDepartmentName());
                    // The stored image path is prefixed with a fixed host string before it is
                    // passed on.
                    bundle.putString("image", "http://seldania.example/" + entityBeans.get(position).getImage());
                    // getDepartmentId is sent under the key "parentId".
                    bundle.putInt("parentId", entityBeans.get(position).getDepartmentId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                intent.setClass(this, CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The course id is sent as a string under key_free. key_zhibo is set to 1 only
                // when sellType is exactly "LIVE".
                bundle.putString("key_free", String.valueOf(entity.get(position).getCourseId()));
                if (TextUtils.equals(entity.get(position).getSellType(), "LIVE")) {
                    bundle.putInt("key_zhibo", 1);
                }
                // replaceExtras drops extras left on the reused intent, so a key_zhibo from an
                // earlier live course does not carry over to the next one.
                intent.replaceExtras(bundle);
                startActivity(intent);
            }
        }
    }


    /**
     * 标题部分
     */
    private void titleBar() {
        // A view holds a single click listener, so the anonymous listener set further down
        // replaces this one.
        rlSearchClick.setOnClickListener(this);


        rlSrarchEdittext.setVisibility(View.VISIBLE);
        etSearch.setOnClickListener(this);
        //textchange监听
        etSearch.addTextChangedListener(new MyaddTextChangedListener());
        //软键盘搜索监听
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; any other action returns false, leaving
                // the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.showProgressDialog(progressDialog);//加载
                    EditorAction();//软件事件执行
                    return true;

                }
                return false;
            }
        });


        // Tapping the prompt row does the same as the keyboard's search key: show the dialog, hide
        // the keyboard, then search.
        rlSearchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showProgressDialog(progressDialog);//加载
                EditorAction();//软件事件执行

            }
        });

    }

    /**
     * 添加流式布局
     */
    @SuppressLint("ResourceType")
    private void SearchFlowLayout() {

        // Appends one chip per recommendation; chips that already exist are not removed first.
        for (int i = 0; i < entityRecommend.size(); i++) {//搜索推荐数据轮回添加
            //流式布局配置Text
            final TextView textView = new TextView(this);
            //给textView设置样式
            textView.setGravity(Gravity.CENTER);//内部居中
            // Selector resources swap the chip's background and text color with its pressed state.
            textView.setBackgroundResource(R.drawable.search_select_);//点击的背景更换
            textView.setTextColor(ContextCompat.getColorStateList(this, R.drawable.search_select_color));//字体切换更改
            textView.setText(entityRecommend.get(i).getCourseName());//设置名称
            //设置MarginLayoutParams.WRAP_CONTENT
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            //设置textView之间的间隙
            margin.rightMargin = Utils.dp2px(5);
            margin.topMargin = Utils.dp2px(5);
            //给textView设置MarginLayoutParams
            textView.setLayoutParams(margin);

            // A final copy of the index, so that each click handler reads its own entry.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取搜索词条
                    search = entityRecommend.get(finalI).getCourseName();
                    //设置到输入框上
                    etSearch.setText(search);
                    //隐藏推荐词
                    llRecommendCourse.setVisibility(View.GONE);
                    //默认网络搜索页面搜索词条
                    netWorking();

                }
            });
            // The vertical padding is converted from 4 dp, while the horizontal padding of 40 is
            // in raw pixels.
            int padding = Utils.dp2px(4);

            textView.setPadding(40, padding, 40, padding);
            //在流式布局中添加TextVire
            if (llFlowlayout != null) {
                llFlowlayout.addView(textView);
            }

        }
    }


    /**
     * Marks the one extra row that getCount adds past the history. For example, with 3 terms,
     * getCount is 4, and only position 3 returns true and is hidden. With no terms, the single row
     * at position 0 is that hidden row.
     */
    private boolean isShowAddItem(int position) {
        int size = list == null ? 0 : list.size();
        return position == size;
    }

    /**
     * Course-mode adapter. The two-argument constructor serves history mode; the three-argument
     * one carries a result list for mode 77.
     */
    class SearchAdpater extends BaseAdapter {
        private SearchActivity searchActivity;
        private List<CourseEntity.EntityBean.CourseListBean> entityCourse;
        private String courseTypeTest;

        public SearchAdpater(SearchActivity searchActivity, String courseTypeTest) {
            this.searchActivity = searchActivity;
            this.courseTypeTest = courseTypeTest;
        }

        public SearchAdpater(SearchActivity searchActivity, List<?> entityCourse, String courseTypeTest) {
            this.searchActivity = searchActivity;
            this.courseTypeTest = courseTypeTest;
            // The cast is unchecked; the caller passes the CourseListBean list from parsingData.
            this.entityCourse = (List<CourseEntity.EntityBean.CourseListBean>) entityCourse;
        }

        @Override
        public int getCount() {
            // The count follows the shared mode. For example, in mode 77 with 5 courses it is 5,
            // and in mode 66 with 2 history terms it is 3.
            if (STATE_NORMAL_SEARCH == 77) {
                return entityCourse != null ? entityCourse.size() : 0;

            } else if (STATE_NORMAL_SEARCH == 66) {
                return list.size() == 0 ? 1 : list.size() + 1;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed through getItemId, not a data object.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 删除全部
         */
        public void remove() {
            // Empties the activity's shared list, which the other adapter also reads, and then
            // redraws.
            list.clear();
            notifyDataSetChanged();
        }

        /**
         * 删除单条
         */
        public void removeSingular(int position) {
            // Removes index position once, if it is in range; an out-of-range position changes
            // nothing except the redraw.
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.remove(position);
                }
            }
            notifyDataSetChanged();


        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled: the holder is created only for a new view and is read back
            // from the tag after that.
            viewSearch viewSearch;
            if (convertView == null) {
                viewSearch = new viewSearch();
                convertView = View.inflate(SearchActivity.this, R.layout.item_search_text, null);
                viewSearch.tvSearch = (TextView) convertView.findViewById(R.id.tv_Search);
                viewSearch.iv_searche_course = (ImageView) convertView.findViewById(R.id.iv_searche_course);
                viewSearch.iv_delet_singular = (ImageView) convertView.findViewById(R.id.iv_delet_singular);
                viewSearch.ll_item_search = (LinearLayout) convertView.findViewById(R.id.ll_item_search);

                convertView.setTag(viewSearch);
            }


            viewSearch = (viewSearch) convertView.getTag();
            // A result row shows the course name, and every bind hides the delete icon and the
            // history header, clear-all button and empty message.
            if (STATE_NORMAL_SEARCH == 77) {


                if (STATE_NORMAL_SEARCH == 77) {
                    if (entityCourse != null) {
                        if (entityCourse.get(position).getCourseName() != null) {
                            viewSearch.tvSearch.setText(entityCourse.get(position).getCourseName());
                        }
                    }
                    viewSearch.iv_delet_singular.setVisibility(View.GONE);
                    tvTextSearch.setVisibility(View.GONE);
                    ivAllDelet.setVisibility(View.GONE);
                    tvNoTextSearch.setVisibility(View.GONE);
                }

            } else if (STATE_NORMAL_SEARCH == 66) {
                // The extra trailing row added by getCount is hidden entirely.
                if (isShowAddItem(position)) {
                    viewSearch.ll_item_search.setVisibility(View.GONE);
                    viewSearch.iv_delet_singular.setVisibility(View.GONE);
                } else {
                    viewSearch.ll_item_search.setVisibility(View.VISIBLE);
                    viewSearch.iv_delet_singular.setVisibility(View.VISIBLE);
                    // A history row shows its term and delete icon, and makes the header and
                    // clear-all button visible again.
                    viewSearch.tvSearch.setText(list.get(position));
                    tvTextSearch.setVisibility(View.VISIBLE);
                    ivAllDelet.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setVisibility(View.GONE);
                    // The listener is set on every bind, so a recycled view picks up the handler
                    // for its current position.
                    viewSearch.iv_delet_singular.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("TAG", "是否点击了。。。。。。" + courseTypeTest);
                            // Deletes every table row with this name, then drops the same index
                            // from list. Removal goes through the searchAdpater field, not this
                            // instance.
                            Model.getInstace().getDbManager().deleteValue("tab_search", "name=?", new String[]{list.get(position)});
                            searchAdpater.removeSingular(position);
                            tvNoTextSearch.setVisibility(View.GONE);

                        }
                    });
                }

            }
            return convertView;
        }

        class viewSearch {
            ImageView iv_searche_course, iv_delet_singular;
            TextView tvSearch;
            LinearLayout ll_item_search;
        }


    }

    /**
     * Department-mode adapter. It has the same counting and history logic as SearchAdpater, but
     * its result rows show department names from LevelPartyEntity.
     */
    class BasicSearchAdapter extends BaseAdapter {
        private SearchActivity searchActivity;
        private ArrayList<LevelPartyEntity.EntityBean> entityCourse;
        private String courseTypeTest;

        public BasicSearchAdapter(SearchActivity searchActivity, String courseTypeTest) {
            this.searchActivity = searchActivity;
            this.courseTypeTest = courseTypeTest;

        }

        /**
         * Receives the entityBeans list that parsingData built, in the same row order onItemClick
         * uses.
         */
        public BasicSearchAdapter(SearchActivity searchActivity, ArrayList<LevelPartyEntity.EntityBean> entityCourse, String courseTypeTest) {
            this.searchActivity = searchActivity;
            this.entityCourse = entityCourse;
            this.courseTypeTest = courseTypeTest;
        }

        @Override
        public int getCount() {
            if (STATE_NORMAL_SEARCH == 77) {
                return entityCourse != null ? entityCourse.size() : 0;
            } else if (STATE_NORMAL_SEARCH == 66) {
                // Same rule as the course adapter: history size plus one hidden trailing row, or a
                // single hidden row when there is no history.
                return list.size() == 0 ? 1 : list.size() + 1;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 删除全部
         */
        public void remove() {
            // Clears the same shared list as SearchAdpater.remove.
            list.clear();
            notifyDataSetChanged();
        }

        /**
         * 删除单条
         */
        public void removeSingular(int position) {
            // Removes index position only when it falls inside list.
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.remove(position);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewSearch viewSearch;
            if (convertView == null) {
                viewSearch = new viewSearch();
                convertView = View.inflate(SearchActivity.this, R.layout.item_search_text, null);
                viewSearch.tvSearch = (TextView) convertView.findViewById(R.id.tv_Search);
                viewSearch.iv_searche_course = (ImageView) convertView.findViewById(R.id.iv_searche_course);
                viewSearch.iv_delet_singular = (ImageView) convertView.findViewById(R.id.iv_delet_singular);
                viewSearch.ll_item_search = (LinearLayout) convertView.findViewById(R.id.ll_item_search);

                convertView.setTag(viewSearch);
            }


            viewSearch = (viewSearch) convertView.getTag();
            // Result rows show the department name and hide the delete icon and the history
            // controls.
            if (STATE_NORMAL_SEARCH == 77) {

                if (STATE_NORMAL_SEARCH == 77) {
                    if (entityCourse != null) {
                        if (entityCourse.get(position).getDepartmentName() != null) {
                            viewSearch.tvSearch.setText(entityCourse.get(position).getDepartmentName());
                        }
                    }
                    viewSearch.iv_delet_singular.setVisibility(View.GONE);
                    tvTextSearch.setVisibility(View.GONE);
                    ivAllDelet.setVisibility(View.GONE);
                    tvNoTextSearch.setVisibility(View.GONE);
                }

            } else if (STATE_NORMAL_SEARCH == 66) {
                // The trailing row from getCount is hidden, just as in the course adapter.
                if (isShowAddItem(position)) {
                    viewSearch.ll_item_search.setVisibility(View.GONE);
                    viewSearch.iv_delet_singular.setVisibility(View.GONE);
                } else {
                    viewSearch.ll_item_search.setVisibility(View.VISIBLE);
                    viewSearch.iv_delet_singular.setVisibility(View.VISIBLE);
                    viewSearch.tvSearch.setText(list.get(position));
                    tvTextSearch.setVisibility(View.VISIBLE);
                    ivAllDelet.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setVisibility(View.GONE);
                    viewSearch.iv_delet_singular.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("TAG", "是否点击了。。。。。。" + courseTypeTest);
                            // Deletes matching names from the table, then removes by position
                            // through the basicSearchAdapter field.
                            Model.getInstace().getDbManager().deleteValue("tab_search", "name=?", new String[]{list.get(position)});
                            basicSearchAdapter.removeSingular(position);
                            tvNoTextSearch.setVisibility(View.GONE);

                        }
                    });
                }

            }
            return convertView;
        }

        class viewSearch {
            ImageView iv_searche_course, iv_delet_singular;
            TextView tvSearch;
            LinearLayout ll_item_search;
        }


    }

    /**
     * 获取模糊搜索结果
     */
    private CourseEntity parsingJson(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, CourseEntity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super releases the ButterKnife bindings; the bound view fields are
        // cleared afterward.
        unbinder.unbind();
    }

    /**
     * Switches between the prompt row and the content area as the search text changes.
     */
    private class MyaddTextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Any edit, including one made by etSearch.setText from a chip, shows the prompt row.
            rlSearchClick.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            llContent.setVisibility(View.GONE);
            ivAllDelet.setVisibility(View.GONE);
            // The prompt echoes the current text inside quotes with spaces; for example, typing
            // math shows " math ".
            tvSearchClick.setText("\" " + charSequence + " \"");
        }

        @Override
        public void afterTextChanged(Editable editable) {

            String s = editable.toString();


            // When the field becomes empty, the prompt row hides and the content area returns.
            if (editable.toString().length() == 0) {
                rlSearchClick.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);

            }

        }
    }
}
