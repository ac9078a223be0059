/*
 * Shows a full-screen rating dialog for one order with two rows of five stars, each row paired
 * with a grid of tags, and either collects a new rating or displays a saved one. The constructor
 * stores the mode, order id and order type. onCreate builds the views through init and then starts
 * one request. In mode "0", loaddata365 or loaddata fills the per-level tag maps and enables
 * submit. Otherwise loadMark loads the saved rating and freezes the stars. Star taps in onClick
 * swap the active tag list, and submit posts both star counts with the checked tags from the
 * active lists. The order-type test on "1300" to "1303" picks the endpoint in onCreate, loadMark
 * and submit, so those three checks must stay in step.
 */
package com.shop.seller.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.EvaluateBaen;
import com.shop.seller.http.bean.EvaluateViewBean;
import com.shop.seller.ui.adapter.EvaluateGridViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class EvaluateDialog extends Dialog implements View.OnClickListener {

    public ImageView btn_close;
    public TextView tv_btn_submit;
    public GridView gv_365mark, gv_usermark;
    public ImageView iv_365star1, iv_365star2, iv_365star3, iv_365star4, iv_365star5;
    public ImageView iv_userstar1, iv_userstar2, iv_userstar3, iv_userstar4, iv_userstar5;
    /**
     * Grid adapters for the first row (adapter, shown in gv_365mark) and the user row
     * (adapterUser, shown in gv_usermark); both are created in init, so every loader and onClick
     * relies on init having run first.
     */
    public EvaluateGridViewAdapter adapter, adapterUser;
    /**
     * The tag list currently shown in the first row's grid; submit reads checked items only from
     * whatever list this field points to when it runs, and onClick repoints it to map's entry for
     * the tapped star.
     */
    public List<EvaluateBaen> list_adapter = new ArrayList<>();
    public List<EvaluateBaen> list_adapter_User = new ArrayList<>();
    /**
     * Both ratings start at 5, which matches the loaders showing the level "5" tag lists first, so
     * an untouched dialog submits 5 and 5 together with the tags from level 5.
     */
    public int star365 = 5, starUser = 5;

    /**
     * type 0评价订单    1查看评价
     */
    public String type;
    /**
     * Passed unchanged as the only argument of both tag-list requests; this class never reads it
     * otherwise.
     */
    public String is365;

    /**
     * Tag lists keyed by star level "1" to "5", filled by the loaders; map holds the first row and
     * map_user holds the user row, and onClick looks them up with the tapped star's number as the
     * key.
     */
    public Map<String, List<EvaluateBaen>> map = new HashMap<>();
    public Map<String, List<EvaluateBaen>> map_user = new HashMap<>();
    /**
     * Sent with loadMark's query and with submit's update, so it identifies the order whose rating
     * is read or written.
     */
    public String orderid;

    public Context context;
    /**
     * Compared against "1300", "1301", "1302" and "1303" to choose between two sets of endpoints;
     * any other value, including an unlisted code, takes the second set.
     */
    public String orderType;

    /**
     * Only stores the arguments; no view exists yet, so all view lookup and network work waits for
     * onCreate.
     */
    public EvaluateDialog(Context context,int themeResId, String type, String is365,String orderid, String orderType) {
        super(context,themeResId);
        this.context = context;
        this.type = type;
        this.is365 = is365;
        this.orderid = orderid;
        this.orderType = orderType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before init, because init finds every view by id in this
        // content.
        setContentView(R.layout.dialog_evaluate);
        // Clearing the decor padding and setting the window to MATCH_PARENT in both directions
        // lets rl_bg cover the whole screen, so a tap outside ll_center reaches the dismissing
        // background.
        this.getWindow()
                .getDecorView()
                .setPadding(0, 0, 0, 0);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // init must come before the loaders: their callbacks call adapter, adapterUser and
        // tv_btn_submit, which stay null until init assigns them.
        init();
        // Mode "0" fetches the selectable tag lists, picking the endpoint by order type; any other
        // mode loads the saved rating instead.
        if(type.equals("0")) {
            if(orderType.equals("1300") || orderType.equals("1301") ||
                    orderType.equals("1302") || orderType.equals("1303"))
            {
                loaddata365();
            }else{
                loaddata();
            }
        }else{
            loadMark();
        }
    }

    /**
     * 查询跑腿订单评价
     */
    public final void loaddata365() {
        // Requests the tag catalogue for the first group of order types; the callback fills map
        // and map_user and only then enables submit.
        MerchantClientApi.getHttpInstance().getFindOrderEvaluateType(is365).enqueue(new HttpCallBack<JSONObject>(context,true) {
            @Override
            public void onSuccess(JSONObject data, String successMsg, String result) {
                // The first row's tags come under key "4907" and are optional: when that object is
                // absent, map stays empty and the first row's container is not made visible.
                JSONObject jsonObject = data.getJSONObject("4907");
                if(jsonObject!=null){
                    JSONArray jsonArray = jsonObject.getJSONArray("1");
                    JSONArray jsonArray2 = jsonObject.getJSONArray("2");
                    JSONArray jsonArray3 = jsonObject.getJSONArray("3");
                    JSONArray jsonArray4 = jsonObject.getJSONArray("4");
                    JSONArray jsonArray5 = jsonObject.getJSONArray("5");

                    /**
                     * 跑腿骑士评价
                     */
                    list_adapter = new ArrayList<>();
                    // Each level gets a new list, so every map entry owns its own list and later
                    // checks on one level do not change another. Each element supplies "content"
                    // as the tag name and "assessId" as its id, and the flag is set to true.
                    for(int i=0;i<jsonArray.size();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        String assessId = jsonObject1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        list_adapter.add(baen);
                    }
                    // Array "1" becomes the level "1" entry; arrays "2" to "5" follow the same
                    // pattern, so map.get("3") holds the tags for a three-star rating.
                    map.put("1",list_adapter);

                    list_adapter = new ArrayList<>();
                    for(int i=0;i<jsonArray2.size();i++){
                        JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        String assessId = jsonObject1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        list_adapter.add(baen);
                    }
                    map.put("2",list_adapter);

                    list_adapter = new ArrayList<>();
                    for(int i=0;i<jsonArray3.size();i++){
                        JSONObject jsonObject1 = jsonArray3.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        String assessId = jsonObject1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        list_adapter.add(baen);
                    }
                    map.put("3",list_adapter);

                    list_adapter = new ArrayList<>();
                    for(int i=0;i<jsonArray4.size();i++){
                        JSONObject jsonObject1 = jsonArray4.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        String assessId = jsonObject1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        list_adapter.add(baen);
                    }
                    map.put("4",list_adapter);

                    list_adapter = new ArrayList<>();
                    for(int i=0;i<jsonArray5.size();i++){
                        JSONObject jsonObject1 = jsonArray5.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        String assessId = jsonObject1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        list_adapter.add(baen);
                    }
                    map.put("5",list_adapter);
                    // Shows the level "5" tags to match the default star365 of 5; list_adapter
                    // still points at the same level-5 list, so submit reads the list that is on
                    // screen.
                    adapter.setData(map.get("5"));
                    // The first row's container is shown only in this branch, after its five lists
                    // exist.
                    findViewById(R.id.ll_365mark).setVisibility(View.VISIBLE);
                }


                /**
                 * 用户评价
                 */
                JSONObject object = data.getJSONObject("4400");
                // The user row always reads arrays "1" to "5" from the object under "4400", with
                // each element's "content" and "assessId" handled as in the first row.
                JSONArray jsonArray_User = object.getJSONArray("1");
                JSONArray jsonArray2_User = object.getJSONArray("2");
                JSONArray jsonArray3_User = object.getJSONArray("3");
                JSONArray jsonArray4_User = object.getJSONArray("4");
                JSONArray jsonArray5_User = object.getJSONArray("5");

                list_adapter_User = new ArrayList<>();
                for(int i=0;i<jsonArray_User.size();i++){
                    JSONObject jsonObject1 = jsonArray_User.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    String assessId = jsonObject1.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    list_adapter_User.add(baen);
                }
                map_user.put("1",list_adapter_User);

                list_adapter_User = new ArrayList<>();
                for(int i=0;i<jsonArray2_User.size();i++){
                    JSONObject jsonObject1 = jsonArray2_User.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    String assessId = jsonObject1.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    list_adapter_User.add(baen);
                }
                map_user.put("2",list_adapter_User);

                list_adapter_User = new ArrayList<>();
                for(int i=0;i<jsonArray3_User.size();i++){
                    JSONObject jsonObject1 = jsonArray3_User.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    String assessId = jsonObject1.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    list_adapter_User.add(baen);
                }
                map_user.put("3",list_adapter_User);

                list_adapter_User = new ArrayList<>();
                for(int i=0;i<jsonArray4_User.size();i++){
                    JSONObject jsonObject1 = jsonArray4_User.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    String assessId = jsonObject1.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    list_adapter_User.add(baen);
                }
                map_user.put("4",list_adapter_User);

                list_adapter_User = new ArrayList<>();
                for(int i=0;i<jsonArray5_User.size();i++){
                    JSONObject jsonObject1 = jsonArray5_User.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    String assessId = jsonObject1.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    list_adapter_User.add(baen);
                }
                map_user.put("5",list_adapter_User);
                // As with the first row, the grid starts on level "5" to match starUser's default,
                // and list_adapter_User is left pointing at that same list.
                adapterUser.setData(map_user.get("5"));

                // submit is wired to the button only after both maps are filled, so the catalogue
                // has to load before submit can be reached from here.
                tv_btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                });
                tv_btn_submit.setVisibility(View.VISIBLE);
            }

            // On failure nothing is updated: the maps stay empty and the button gets no listener
            // from this request.
            @Override
            public void onFailure(HttpFailedData failedData) { }
        });
    }

    /**
     * 查询配送单评价
     */
    public final void loaddata() {
        // Parses the same response shape as loaddata365 and differs only in the endpoint, which
        // serves every order type outside "1300" to "1303".
        MerchantClientApi.getHttpInstance().getEvaluationType(is365).enqueue(new HttpCallBack<JSONObject>(context,true) {
            @Override
            public void onSuccess(JSONObject data, String successMsg, String result) {
                // Same optional first-row object as in loaddata365; if it is missing, the first
                // row stays hidden and map stays empty.
                JSONObject jsonObject = data.getJSONObject("4907");
                if(jsonObject!=null){
                    JSONArray jsonArray = jsonObject.getJSONArray("1");
                    JSONArray jsonArray2 = jsonObject.getJSONArray("2");
                    JSONArray jsonArray3 = jsonObject.getJSONArray("3");
                    JSONArray jsonArray4 = jsonObject.getJSONArray("4");
                    JSONArray jsonArray5 = jsonObject.getJSONArray("5");

                    /**
                     * 跑腿骑士评价
                     */
                    list_adapter = new ArrayList<>();
                    for(int i=0;i<jsonArray.size();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        String assessId = jsonObject1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        list_adapter.add(baen);
                    }
                    map.put("1",list_adapter);

                    list_adapter = new ArrayList<>();
                    for(int i=0;i<jsonArray2.size();i++){
                        JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        String assessId = jsonObject1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        list_adapter.add(baen);
                    }
                    map.put("2",list_adapter);

                    list_adapter = new ArrayList<>();
                    for(int i=0;i<jsonArray3.size();i++){
                        JSONObject jsonObject1 = jsonArray3.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        String assessId = jsonObject1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        list_adapter.add(baen);
                    }
                    map.put("3",list_adapter);

                    list_adapter = new ArrayList<>();
                    for(int i=0;i<jsonArray4.size();i++){
                        JSONObject jsonObject1 = jsonArray4.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        String assessId = jsonObject1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        list_adapter.add(baen);
                    }
                    map.put("4",list_adapter);

                    list_adapter = new ArrayList<>();
                    for(int i=0;i<jsonArray5.size();i++){
                        JSONObject jsonObject1 = jsonArray5.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        String assessId = jsonObject1.getString("assessId");
                        EvaluateBaen baen = new EvaluateBaen();
                        baen.setId(assessId);
                        baen.setName(content);
                        baen.setType(true);
                        list_adapter.add(baen);
                    }
                    map.put("5",list_adapter);
                    // Level "5" is shown first to match the default rating, and the first row is
                    // revealed only after its lists are built.
                    adapter.setData(map.get("5"));
                    findViewById(R.id.ll_365mark).setVisibility(View.VISIBLE);
                }


                /**
                 * 用户评价
                 */
                JSONObject object = data.getJSONObject("4400");
                JSONArray jsonArray_User = object.getJSONArray("1");
                JSONArray jsonArray2_User = object.getJSONArray("2");
                JSONArray jsonArray3_User = object.getJSONArray("3");
                JSONArray jsonArray4_User = object.getJSONArray("4");
                JSONArray jsonArray5_User = object.getJSONArray("5");

                list_adapter_User = new ArrayList<>();
                for(int i=0;i<jsonArray_User.size();i++){
                    JSONObject jsonObject1 = jsonArray_User.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    String assessId = jsonObject1.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    list_adapter_User.add(baen);
                }
                map_user.put("1",list_adapter_User);

                list_adapter_User = new ArrayList<>();
                for(int i=0;i<jsonArray2_User.size();i++){
                    JSONObject jsonObject1 = jsonArray2_User.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    String assessId = jsonObject1.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    list_adapter_User.add(baen);
                }
                map_user.put("2",list_adapter_User);

                list_adapter_User = new ArrayList<>();
                for(int i=0;i<jsonArray3_User.size();i++){
                    JSONObject jsonObject1 = jsonArray3_User.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    String assessId = jsonObject1.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    list_adapter_User.add(baen);
                }
                map_user.put("3",list_adapter_User);

                list_adapter_User = new ArrayList<>();
                for(int i=0;i<jsonArray4_User.size();i++){
                    JSONObject jsonObject1 = jsonArray4_User.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    String assessId = jsonObject1.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    list_adapter_User.add(baen);
                }
                map_user.put("4",list_adapter_User);

                list_adapter_User = new ArrayList<>();
                for(int i=0;i<jsonArray5_User.size();i++){
                    JSONObject jsonObject1 = jsonArray5_User.getJSONObject(i);
                    String content = jsonObject1.getString("content");
                    String assessId = jsonObject1.getString("assessId");
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setId(assessId);
                    baen.setName(content);
                    baen.setType(true);
                    list_adapter_User.add(baen);
                }
                map_user.put("5",list_adapter_User);
                adapterUser.setData(map_user.get("5"));

                // The button is enabled only here, after map_user holds all five levels.
                tv_btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                });
                tv_btn_submit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }


    //查询总评   type=1
    public final void loadMark() {
        // Picks the saved-rating query by the same order-type test used in onCreate and submit;
        // both queries take only orderid.
        Call<HttpResult<EvaluateViewBean>> call;
        if(orderType.equals("1300") || orderType.equals("1301") ||
                orderType.equals("1302") || orderType.equals("1303"))
        {
            call = MerchantClientApi.getHttpInstance().getFindOrderEvaluate(orderid);
        }else{
            call = MerchantClientApi.getHttpInstance().getQueryOrderEvaluation(orderid);
        }

        call.enqueue(new HttpCallBack<EvaluateViewBean>(context,true) {
            @Override
            public void onSuccess(EvaluateViewBean data, String successMsg, String result) {
                // Removing the star listeners freezes both rows, so the loaded score can't be
                // changed by a tap; onClick also returns early when the mode isn't "0".
                iv_365star1.setOnClickListener(null);
                iv_365star2.setOnClickListener(null);
                iv_365star3.setOnClickListener(null);
                iv_365star4.setOnClickListener(null);
                iv_365star5.setOnClickListener(null);
                iv_userstar1.setOnClickListener(null);
                iv_userstar2.setOnClickListener(null);
                iv_userstar3.setOnClickListener(null);
                iv_userstar4.setOnClickListener(null);
                iv_userstar5.setOnClickListener(null);

                // The first row is filled only when the response has that section and its score is
                // not empty according to Util.isEmpty; otherwise its stars and grid stay
                // untouched.
                if(data.getPaoTuiQiShi() != null) {
                    if(!Util.isEmpty(data.getPaoTuiQiShi().getSender2EmpScore())){
                        // The saved score arrives as a string; for example "4" becomes star365 4,
                        // and setStar365 then selects the first four icons.
                        star365 = Integer.parseInt(data.getPaoTuiQiShi().getSender2EmpScore());
                        setStar365();
                        for(int i=0;i<data.getPaoTuiQiShi().getSender2EmpAssess().size();i++)
                        {
                            EvaluateBaen baen = new EvaluateBaen();
                            baen.setName(data.getPaoTuiQiShi().getSender2EmpAssess().get(i));
                            baen.setType(false);
                            baen.setCheck(true);
                            // Saved tags are appended to list_adapter, the list handed to the
                            // adapter in init, because this mode never reassigns it. Each one has
                            // the flag false and is already checked.
                            list_adapter.add(baen);
                        }
                        // The appended tags show up only after this refresh call.
                        adapter.notifyDataSetChanged();
                    }
                }

                // The buyer section is read without the null and empty checks used for the first
                // row; its score goes into starUser the same way, and its tag strings are appended
                // to list_adapter_User.
                starUser = Integer.parseInt(data.getBuyer().getSender2EmpScore());
                setStarUser();
                for(int i=0;i<data.getBuyer().getSender2EmpAssess().size();i++)
                {
                    EvaluateBaen baen = new EvaluateBaen();
                    baen.setName(data.getBuyer().getSender2EmpAssess().get(i));
                    baen.setType(false);
                    baen.setCheck(true);
                    list_adapter_User.add(baen);
                }
                // Refreshes the user grid after its saved tags are appended.
                adapterUser.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }


    /**
     * Sends both ratings with the names of checked tags from the lists on screen; the dialog
     * closes only when the request succeeds.
     */
    public final void submit(){
        String str = "";
        String ids = "";
        // Each checked tag adds its name and id, each followed by a comma, so checked tags "A" (id
        // 7) and "B" (id 9) give str "A,B," and ids "7,9,". With nothing checked, both stay empty
        // strings.
        for(int i=0;i<list_adapter.size();i++){
            if(list_adapter.get(i).isCheck()){
                str += list_adapter.get(i).getName() +",";
                ids += list_adapter.get(i).getId() +",";
            }
        }

        // The user row sends names only, built in the same comma-terminated way; no ids are
        // collected for it.
        String strUser = "";
        for(int i=0;i<list_adapter_User.size();i++){
            if(list_adapter_User.get(i).isCheck()){
                strUser += list_adapter_User.get(i).getName() +",";
            }
        }

        // Stops with a toast only when both ratings are zero; a rating of zero in just one row
        // still goes through.
        if(star365==0 && starUser==0){
            ToastUtil.show(context,"请选择星级");
            return;
        }

        Call<HttpResult<JSONObject>> call;

        // Uses the same order-type split as onCreate and loadMark, so an order type loaded through
        // one endpoint family is saved through the matching one.
        if(orderType.equals("1300") || orderType.equals("1301") ||
                orderType.equals("1302") || orderType.equals("1303")){
            // The arguments go in the order order id, first-row stars as a string, tag names, tag
            // ids, user stars as a string, user tag names; both endpoints take this same order.
            call = MerchantClientApi.getHttpInstance().getUpdateOrderEvaluate(orderid,star365+"",str,ids,starUser+"",strUser);
        }else{
            call = MerchantClientApi.getHttpInstance().getEvaluationOrder(orderid,star365+"",str,ids,starUser+"",strUser);
        }

        call.enqueue(new HttpCallBack<JSONObject>(context,true) {
            @Override
            public void onSuccess(JSONObject data, String successMsg, String result) {
                // The dialog closes only on success; on failure it stays open with the current
                // choices, so the user can try submit again.
                dismiss();
            }

            @Override
            public void onFailure(HttpFailedData failedData) { }
        });
    }

    public final void init(){
        // The full-screen background dismisses the dialog, which together with the swallowing
        // ll_center gives tap-outside-to-close.
        findViewById(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Swallows clicks on the content so they don't reach the dismissing background
        findViewById(R.id.ll_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Every view lookup needs the content set in onCreate; calling init earlier would return
        // nulls from these lookups.
        btn_close = findViewById(R.id.iv_close);
        tv_btn_submit = findViewById(R.id.tv_btn_submit);
        gv_365mark = findViewById(R.id.gv_365mark);
        gv_usermark = findViewById(R.id.gv_usermark);

        iv_365star1 = findViewById(R.id.iv_365star1);
        iv_365star2 = findViewById(R.id.iv_365star2);
        iv_365star3 = findViewById(R.id.iv_365star3);
        iv_365star4 = findViewById(R.id.iv_365star4);
        iv_365star5 = findViewById(R.id.iv_365star5);

        iv_userstar1 = findViewById(R.id.iv_userstar1);
        iv_userstar2 = findViewById(R.id.iv_userstar2);
        iv_userstar3 = findViewById(R.id.iv_userstar3);
        iv_userstar4 = findViewById(R.id.iv_userstar4);
        iv_userstar5 = findViewById(R.id.iv_userstar5);

        // The adapters start with the empty initial lists; the loaders then either replace the
        // data through setData or append to these lists and refresh.
        adapter = new EvaluateGridViewAdapter(context,list_adapter);
        adapterUser = new EvaluateGridViewAdapter(context,list_adapter_User);
        gv_365mark.setAdapter(adapter);
        gv_usermark.setAdapter(adapterUser);

        // All ten stars share this dialog's onClick, which tells them apart by view id.
        iv_365star1.setOnClickListener(this);
        iv_365star2.setOnClickListener(this);
        iv_365star3.setOnClickListener(this);
        iv_365star4.setOnClickListener(this);
        iv_365star5.setOnClickListener(this);

        iv_userstar1.setOnClickListener(this);
        iv_userstar2.setOnClickListener(this);
        iv_userstar3.setOnClickListener(this);
        iv_userstar4.setOnClickListener(this);
        iv_userstar5.setOnClickListener(this);

        // The close icon dismisses directly, without submitting.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each star tap does three things: it sets that row's rating to the star's position, fills
        // the icons up to that star, and shows that level's tag list. For example, tapping star 3
        // gives rating 3, three selected icons, and map.get("3").
        // In read-only mode the stars only show the loaded rating, so taps are ignored.
        if(!type.equals("0")) return;
        // Star ids not listed here fall through without changing anything.
        switch (view.getId()){

            case R.id.iv_365star1:
                star365 = 1;
                iv_365star1.setImageResource(R.mipmap.icon_star_sel);
                iv_365star2.setImageResource(R.mipmap.icon_star_nor);
                iv_365star3.setImageResource(R.mipmap.icon_star_nor);
                iv_365star4.setImageResource(R.mipmap.icon_star_nor);
                iv_365star5.setImageResource(R.mipmap.icon_star_nor);
                adapter.setData(map.get("1"));
                // Repointing list_adapter makes submit read checks from this level's list; tags
                // checked on another level stay in their own list in map and are not sent.
                list_adapter = map.get("1");
                break;
            case R.id.iv_365star2:
                star365 = 2;
                iv_365star1.setImageResource(R.mipmap.icon_star_sel);
                iv_365star2.setImageResource(R.mipmap.icon_star_sel);
                iv_365star3.setImageResource(R.mipmap.icon_star_nor);
                iv_365star4.setImageResource(R.mipmap.icon_star_nor);
                iv_365star5.setImageResource(R.mipmap.icon_star_nor);
                adapter.setData(map.get("2"));
                list_adapter = map.get("2");
                break;
            case R.id.iv_365star3:
                star365 = 3;
                iv_365star1.setImageResource(R.mipmap.icon_star_sel);
                iv_365star2.setImageResource(R.mipmap.icon_star_sel);
                iv_365star3.setImageResource(R.mipmap.icon_star_sel);
                iv_365star4.setImageResource(R.mipmap.icon_star_nor);
                iv_365star5.setImageResource(R.mipmap.icon_star_nor);
                adapter.setData(map.get("3"));
                list_adapter = map.get("3");
                break;
            case R.id.iv_365star4:
                star365 = 4;
                iv_365star1.setImageResource(R.mipmap.icon_star_sel);
                iv_365star2.setImageResource(R.mipmap.icon_star_sel);
                iv_365star3.setImageResource(R.mipmap.icon_star_sel);
                iv_365star4.setImageResource(R.mipmap.icon_star_sel);
                iv_365star5.setImageResource(R.mipmap.icon_star_nor);
                adapter.setData(map.get("4"));
                list_adapter = map.get("4");
                break;
            case R.id.iv_365star5:
                star365 = 5;
                iv_365star1.setImageResource(R.mipmap.icon_star_sel);
                iv_365star2.setImageResource(R.mipmap.icon_star_sel);
                iv_365star3.setImageResource(R.mipmap.icon_star_sel);
                iv_365star4.setImageResource(R.mipmap.icon_star_sel);
                iv_365star5.setImageResource(R.mipmap.icon_star_sel);
                adapter.setData(map.get("5"));
                list_adapter = map.get("5");
                break;

            case R.id.iv_userstar1:
                starUser = 1;
                iv_userstar1.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar2.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar3.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar4.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar5.setImageResource(R.mipmap.icon_star_nor);
                adapterUser.setData(map_user.get("1"));
                // Same rule for the user row: only the list of the last tapped level is read by
                // submit.
                list_adapter_User = map_user.get("1");
                break;
            case R.id.iv_userstar2:
                starUser = 2;
                iv_userstar1.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar2.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar3.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar4.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar5.setImageResource(R.mipmap.icon_star_nor);
                adapterUser.setData(map_user.get("2"));
                list_adapter_User = map_user.get("2");
                break;
            case R.id.iv_userstar3:
                starUser = 3;
                iv_userstar1.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar2.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar3.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar4.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar5.setImageResource(R.mipmap.icon_star_nor);
                adapterUser.setData(map_user.get("3"));
                list_adapter_User = map_user.get("3");
                break;
            case R.id.iv_userstar4:
                starUser = 4;
                iv_userstar1.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar2.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar3.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar4.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar5.setImageResource(R.mipmap.icon_star_nor);
                adapterUser.setData(map_user.get("4"));
                list_adapter_User = map_user.get("4");
                break;
            case R.id.iv_userstar5:
                starUser = 5;
                iv_userstar1.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar2.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar3.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar4.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar5.setImageResource(R.mipmap.icon_star_sel);
                adapterUser.setData(map_user.get("5"));
                list_adapter_User = map_user.get("5");
                break;
        }
    }

    /**
     * Turns the numeric star365 into icons, selecting stars 1 to n; for example 2 selects the
     * first two icons and resets the other three to the unselected image. loadMark uses it to show
     * a saved score.
     */
    public final void setStar365(){
        switch (star365){
            case 1:
                iv_365star1.setImageResource(R.mipmap.icon_star_sel);
                iv_365star2.setImageResource(R.mipmap.icon_star_nor);
                iv_365star3.setImageResource(R.mipmap.icon_star_nor);
                iv_365star4.setImageResource(R.mipmap.icon_star_nor);
                iv_365star5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 2:
                iv_365star1.setImageResource(R.mipmap.icon_star_sel);
                iv_365star2.setImageResource(R.mipmap.icon_star_sel);
                iv_365star3.setImageResource(R.mipmap.icon_star_nor);
                iv_365star4.setImageResource(R.mipmap.icon_star_nor);
                iv_365star5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 3:
                iv_365star1.setImageResource(R.mipmap.icon_star_sel);
                iv_365star2.setImageResource(R.mipmap.icon_star_sel);
                iv_365star3.setImageResource(R.mipmap.icon_star_sel);
                iv_365star4.setImageResource(R.mipmap.icon_star_nor);
                iv_365star5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 4:
                iv_365star1.setImageResource(R.mipmap.icon_star_sel);
                iv_365star2.setImageResource(R.mipmap.icon_star_sel);
                iv_365star3.setImageResource(R.mipmap.icon_star_sel);
                iv_365star4.setImageResource(R.mipmap.icon_star_sel);
                iv_365star5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 5:
                iv_365star1.setImageResource(R.mipmap.icon_star_sel);
                iv_365star2.setImageResource(R.mipmap.icon_star_sel);
                iv_365star3.setImageResource(R.mipmap.icon_star_sel);
                iv_365star4.setImageResource(R.mipmap.icon_star_sel);
                iv_365star5.setImageResource(R.mipmap.icon_star_sel);
                break;
            // A value outside 1 to 5, such as 0 or 7, leaves all five icons as they were.
            default:
                break;
        }
    }

    /**
     * Same mapping for starUser and the user row; for example 3 selects three icons and clears
     * two, and any value outside 1 to 5 changes nothing.
     */
    public final void setStarUser(){
        switch (starUser){
            case 1:
                iv_userstar1.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar2.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar3.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar4.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 2:
                iv_userstar1.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar2.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar3.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar4.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 3:
                iv_userstar1.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar2.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar3.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar4.setImageResource(R.mipmap.icon_star_nor);
                iv_userstar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 4:
                iv_userstar1.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar2.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar3.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar4.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar5.setImageResource(R.mipmap.icon_star_nor);
                break;
            case 5:
                iv_userstar1.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar2.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar3.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar4.setImageResource(R.mipmap.icon_star_sel);
                iv_userstar5.setImageResource(R.mipmap.icon_star_sel);
                break;
            default:
                break;
        }
    }

}
