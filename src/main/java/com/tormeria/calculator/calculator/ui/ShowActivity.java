/*
 * Shows a breakdown of the monthly social-security, housing-fund and income-tax amounts passed in
 * through the launching Intent. onCreate binds the views, and initData then parses the "json"
 * extra with org.json and Gson. It writes each item's base, personal and employer figures into its
 * row and sums personal and employer amounts into two fields. It adds the tax that calcTax
 * computes from the "tax" extra to the personal total and builds a "|"-separated summary string,
 * setting the summary and rounded totals last so every section has contributed. initEvent then
 * wires a details-panel toggle and a button that opens Fenxiang.
 */
package com.tormeria.calculator.calculator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormeria.calculator.calculator.R;
import com.tormeria.calculator.calculator.bean.Housing;
import com.tormeria.calculator.calculator.bean.SocialSecurity;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowActivity extends AppCompatActivity {

    private Housing mHousing;
    private SocialSecurity mSocialSecurity;

    /**
     * Running personal total, starting at 0: the social-security MP amounts and the large-medical
     * PE amount, the housing MP amount and the computed tax.
     */
    private double mGeRenPrice;
    /**
     * Running employer total: the social-security ME amounts, the large-medical ME amount and the
     * housing ME amount; tax never adds to it.
     */
    private double mGongSiPrice;
    /**
     * Summary text built in initData, where each appended segment ends with " |". Social security,
     * housing and tax append in that order.
     */
    private String mAllPriceStr = "";
    /**
     * Row views follow one scheme: _b shows the item's base (B) value, _p the amount summed into
     * mGeRenPrice and _e the amount summed into mGongSiPrice.
     */
    private TextView mTax_b;
    private TextView mTax_p;
    private TextView mTax_e;
    private TextView mGongJiJin_b;
    private TextView mGongJiJin_p;
    private TextView mGongJiJin_e;
    private TextView mPrice_b;
    private TextView mPrice_p;
    private TextView mPrice_e;
    private TextView mDaBing_b;
    private TextView mDaBing_p;
    private TextView mDaBing_e;
    private TextView mYiLiao_b;
    private TextView mYiLiao_p;
    private TextView mYiLiao_e;
    private TextView mShengYu_b;
    private TextView mShengYu_p;
    private TextView mShengYu_e;
    private TextView mGongShang_b;
    private TextView mGongShang_p;
    private TextView mGongShang_e;
    private TextView mShiYe_b;
    private TextView mShiYe_p;
    private TextView mShiYe_e;
    private TextView mYangLao_b;
    private TextView mYangLao_p;
    private TextView mYangLao_e;
    private LinearLayout mDetailsLayout;
    private TextView mSeeDetails;
    private TextView mPriceP;
    private TextView mPriceE;
    private TextView mAllPrice;
    private TextView mServer;
    private TextView mCity;
    private TextView mAllPriceD;
    private TextView mNew_wuxian;
    private TextView mNew_gongjijin;
    private TextView mNew_geren;
    private ImageView mfenxiang;

    /**
     * Reports the resume to Umeng analytics; it is paired with the MobclickAgent.onPause call in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_show);

        // Order matters: initData writes into the views bound by initView, and initEvent attaches
        // listeners to them.
        initView();
        initData();
        initEvent();
    }

    //View对象绑定
    private void initView () {
        mCity = findView(R.id.tv_city);
        mServer = findView(R.id.tv_server);
        mAllPrice = findView(R.id.tv_all_price);
        mAllPriceD = findView(R.id.tv_all_price_d);
        mPriceE = findView(R.id.tv_price_e);
        mPriceP = findView(R.id.tv_price_p);
        mSeeDetails = findView(R.id.tv_see_details);
        mYangLao_b = findView(R.id.tv_yanglao_b);
        mYangLao_p = findView(R.id.tv_yanglao_p);
        mYangLao_e = findView(R.id.tv_yanglao_e);
        mDetailsLayout = findView(R.id.tv_details_layout);
        mNew_wuxian = findView(R.id.show_wuxian);
        mNew_gongjijin = findView(R.id.show_gongjijin);
        mNew_geren = findView(R.id.show_geren);

        mShiYe_b = findView(R.id.tv_shiye_b);
        mShiYe_p = findView(R.id.tv_shiye_p);
        mShiYe_e = findView(R.id.tv_shiye_e);

        mGongShang_b = findView(R.id.tv_gongshang_b);
        mGongShang_p = findView(R.id.tv_gongshang_p);
        mGongShang_e = findView(R.id.tv_gongshang_e);

        mShengYu_b = findView(R.id.tv_shengyu_b);
        mShengYu_p = findView(R.id.tv_shengyu_p);
        mShengYu_e = findView(R.id.tv_shengyu_e);

        mYiLiao_b = findView(R.id.tv_yiliao_b);
        mYiLiao_p = findView(R.id.tv_yiliao_p);
        mYiLiao_e = findView(R.id.tv_yiliao_e);

        mDaBing_b = findView(R.id.tv_dabing_b);
        mDaBing_p = findView(R.id.tv_dabing_p);
        mDaBing_e = findView(R.id.tv_dabing_e);

        mPrice_b = findView(R.id.tv_price_b_d);
        mPrice_p = findView(R.id.tv_price_p_d);
        mPrice_e = findView(R.id.tv_price_e_d);

        mGongJiJin_b = findView(R.id.tv_gongjijin_b);
        mGongJiJin_p = findView(R.id.tv_gongjijin_p);
        mGongJiJin_e = findView(R.id.tv_gongjijin_e);

        mTax_b = findView(R.id.tv_tax_b);
        mTax_p = findView(R.id.tv_tax_p);
        mTax_e = findView(R.id.tv_tax_e);

        mfenxiang = findViewById(R.id.fenxiang1);
    }

    private void initData() {
            Intent intent = getIntent();
            // A missing "json" or "shebao" extra, or an empty list, throws inside the try. The
            // empty catch swallows it, so the rest of the block is skipped while amounts already
            // added stay in the totals.
            String json = intent.getStringExtra("json");
            try {
                mAllPriceStr = "";
                JSONObject jsonObject = new JSONObject(json);
                JSONObject socialSecurityAndHouse = jsonObject.optJSONObject("SocialSecurityAndHouse");
                JSONArray HouseList = socialSecurityAndHouse.optJSONArray("HouseList");   //公积金
                JSONArray SocialSecurityList = socialSecurityAndHouse.optJSONArray("SocialSecurityList");   //五险
                // The social-security section is filled only when the list exists and the "shebao"
                // extra is exactly "1".
                if(SocialSecurityList!=null&&intent.getStringExtra("shebao").equals("1")) {
                    // Only the first list element is read.
                    mSocialSecurity = new Gson().fromJson(SocialSecurityList.opt(0).toString(), SocialSecurity.class);

                    mAllPriceStr += mSocialSecurity.getTotalMonthPrice()+" |";
                    Log.i("GGGG", "1mAllPriceStr=" + mAllPriceStr);
                    // Only a positive total replaces the text of mNew_wuxian; otherwise the
                    // layout's own text stays.
                    if (mSocialSecurity.getTotalMonthPrice() > 0.0) {
                        mNew_wuxian.setText(mSocialSecurity.getTotalMonthPrice() + "");
                    }
                    mGeRenPrice += mSocialSecurity.getGongshangMP();
                    mGeRenPrice += mSocialSecurity.getShengyuMP();
                    mGeRenPrice += mSocialSecurity.getShiyeMP();
                    mGeRenPrice += mSocialSecurity.getYanglaoMP();
                    mGeRenPrice += mSocialSecurity.getYiliaoMP();
                    mGeRenPrice += mSocialSecurity.getLargePE();

                    mGongSiPrice += mSocialSecurity.getGongshangME();
                    mGongSiPrice += mSocialSecurity.getShengyuME();
                    mGongSiPrice += mSocialSecurity.getShiyeME();
                    mGongSiPrice += mSocialSecurity.getYanglaoME();
                    mGongSiPrice += mSocialSecurity.getYiliaoME();
                    mGongSiPrice += mSocialSecurity.getLargeME();

                    mYangLao_b.setText(mSocialSecurity.getYanglaoB() + "");
                    mYangLao_p.setText(mSocialSecurity.getYanglaoMP() + "");
                    mYangLao_e.setText(mSocialSecurity.getYanglaoME() + "");

                    mShiYe_b.setText(mSocialSecurity.getShiyeB() + "");
                    mShiYe_p.setText(mSocialSecurity.getShiyeMP() + "");
                    mShiYe_e.setText(mSocialSecurity.getShiyeME() + "");

                    mGongShang_b.setText(mSocialSecurity.getGongshangB() + "");
                    mGongShang_p.setText(mSocialSecurity.getGongshangMP() + "");
                    mGongShang_e.setText(mSocialSecurity.getGongshangME() + "");

                    mShengYu_b.setText(mSocialSecurity.getShengyuB() + "");
                    mShengYu_p.setText(mSocialSecurity.getShengyuMP() + "");
                    mShengYu_e.setText(mSocialSecurity.getShengyuME() + "");

                    mYiLiao_b.setText(mSocialSecurity.getYiliaoB() + "");
                    mYiLiao_p.setText(mSocialSecurity.getYiliaoMP() + "");
                    mYiLiao_e.setText(mSocialSecurity.getYiliaoME() + "");

                    mDaBing_b.setText(mSocialSecurity.getGongshangB() + "");
                    mDaBing_p.setText(mSocialSecurity.getLargePE() + "");
                    mDaBing_e.setText(mSocialSecurity.getLargeME() + "");

                    // The totals row shows "-" as its base. Its personal and employer cells hold
                    // the social-security sums only, because housing and tax are added to the
                    // fields after this point.
                    mPrice_b.setText("-");
                    mPrice_p.setText(mGeRenPrice + "");
                    mPrice_e.setText(mGongSiPrice + "");
                }
                if (HouseList!=null) {
                    // As with social security, only the first housing entry is used, and it is
                    // read whether or not "shebao" is "1".
                    mHousing = new Gson().fromJson(HouseList.opt(0).toString(), Housing.class);

                    mAllPriceStr += " "+mHousing.getTotalMonthPrice()+" |";
                    Log.i("GGGG", "2mAllPriceStr=" + mAllPriceStr);
                    if (mHousing.getTotalMonthPrice() > 0) {
                        mNew_gongjijin.setText(mHousing.getTotalMonthPrice()+ "");
                    }
                    // Housing adds to both totals, so it must run before the totals are shown at
                    // the end of this method.
                    mGeRenPrice += mHousing.getHouseMP();
                    mGongSiPrice += mHousing.getHouseME();

                    mGongJiJin_b.setText(mHousing.getHouseB() + "");
                    mGongJiJin_p.setText(mHousing.getHouseMP() + "");
                    mGongJiJin_e.setText(mHousing.getHouseME() + "");
                }
            } catch (Exception e) {
            }
            // This part is outside the try, so a failure here is not swallowed. An empty "tax"
            // string skips the tax section entirely and leaves the tax row as laid out.
            String tax = intent.getStringExtra("tax");
            if (!tax.equals("")) {
                double tempTax = calcTax(tax);
                // Rounds toward positive infinity at four decimals; calcTax has already rounded to
                // two, so this only trims binary noise upward.
                tempTax = new BigDecimal(tempTax).setScale(4, BigDecimal.ROUND_CEILING).doubleValue();
                // Zero tax, which happens for income at or below 3500, is shown as "-" in the
                // summary string.
                if (tempTax > 0.0) {
                    mAllPriceStr += " "+tempTax + " |";
                } else {
                    mAllPriceStr += "\t-\t |";
                }
                Log.i("GGGG", "3mAllPriceStr=" + mAllPriceStr);
                if (tempTax > 0.0) {
                    mNew_geren.setText(tempTax + "");
                }
                // Tax counts only toward the personal side, which is why the employer tax cell
                // shows "-".
                mGeRenPrice += tempTax;

                mTax_b.setText(tax);
                mTax_p.setText(tempTax + "");
                mTax_e.setText("-");
            }

            mCity.setText(intent.getStringExtra("city"));
            mServer.setText(intent.getStringExtra("server"));
            // Drops the final "|" of the last segment; with no segment appended it shows "". For
            // example "1200.5 | 600.0 | 345.0 |" is shown as "1200.5 | 600.0 | 345.0 ".
            mAllPrice.setText(mAllPriceStr.substring(0,Math.max(mAllPriceStr.length()-1,0)));
            Log.i("GGGG","taxtempmAllPriceStr="+mAllPriceStr);
            // The employer total is shown with only the four-decimal ceiling, while the personal
            // and grand totals below are rounded again to two places.
            mPriceE.setText(new BigDecimal(mGongSiPrice).setScale(4, BigDecimal.ROUND_CEILING).doubleValue() + "");
            // Two-stage rounding: ceiling at four decimals, then half-up at two. For example, a
            // personal total of 1234.56789 becomes 1234.5679 and is then shown as 1234.57.
            Double db=new BigDecimal(mGeRenPrice).setScale(4, BigDecimal.ROUND_CEILING).doubleValue();
            BigDecimal b=new BigDecimal(db);
            double f1=b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mPriceP.setText(f1+ "");
            // The grand total is the sum of both unrounded fields, rounded the same two-stage way,
            // so it can differ by a cent from adding the two displayed totals.
            Double f=new BigDecimal(mGeRenPrice+mGongSiPrice).setScale(4, BigDecimal.ROUND_CEILING).doubleValue();
            BigDecimal b1=new BigDecimal(f);
            double f2=b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            mAllPriceD.setText(f2 + "");


    }

    //事件绑定
    private void initEvent () {
        // Toggles the details panel between GONE and VISIBLE and updates the link label to match.
        mSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDetailsLayout.getVisibility() == View.GONE) {
                    // Scales Y from 0 to 1 around the default (0,0) pivot, so the panel grows down
                    // from its top edge over 800 ms. Closing hides it at once with no animation.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
                    scaleAnimation.setDuration(800);
                    mDetailsLayout.setAnimation(scaleAnimation);
                    mDetailsLayout.setVisibility(View.VISIBLE);
                    mSeeDetails.setText("点击关闭详情     «");
                } else {
                    mSeeDetails.setText("点击查看详情     »");
                    mDetailsLayout.setVisibility(View.GONE);
                }

            }
        });

        mfenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Fenxiang screen with request code 0.
                Intent intent=new Intent(ShowActivity.this, Fenxiang.class);
                startActivityForResult(intent,0);
            }
        });
    }



    /**
     * Monthly tax on the amount above the 3500 threshold: bracket rate times taxable amount minus
     * that bracket's quick deduction. For 8000, the taxable 4500 falls in the 10% bracket: 450 -
     * 105 = 345. The deductions make adjacent brackets agree at each boundary; at 1500 both give
     * 45. Amounts at or below 3500 give zero. A non-numeric string throws
     * NumberFormatException.
     */
    private double calcTax(String MoneyStr) {
        // Amounts are in the same unit as the "tax" extra; 3500 is the untaxed threshold
        // subtracted before a bracket is chosen.
        double jishui = 3500.0;
        double bili = 0.0;
        double sskc = 0.0;
        double rmb = Double.parseDouble(MoneyStr);
        // Math.max clamps incomes below the threshold to a taxable amount of 0, which lands in the
        // 3% bracket and yields 0.
        double gerensuodeshui = Math.max(rmb - jishui, 0);
        // The branches run from the lowest bracket up, and each else-if is reached only when every
        // lower bound has been exceeded. For example, 10000 leaves 6500 taxable, which falls in
        // the 20% bracket: 1300 - 555 = 745.
        if (gerensuodeshui <= 1500) {
            bili = 0.03;
            sskc = 0;
        } else if (1500 < gerensuodeshui && gerensuodeshui <= 4500) {
            bili = 0.1;
            sskc = 105;
        } else if (4500 < gerensuodeshui && gerensuodeshui <= 9000) {
            bili = 0.2;
            sskc = 555;
        } else if (9000 < gerensuodeshui && gerensuodeshui <= 35000) {
            bili = 0.25;
            sskc = 1005;
        } else if (35000 < gerensuodeshui && gerensuodeshui <= 55000) {
            bili = 0.3;
            sskc = 2755;
        } else if (55000 < gerensuodeshui && gerensuodeshui <= 80000) {
            bili = 0.35;
            sskc = 5505;
        } else if (80000 < gerensuodeshui) {
            bili = 0.45;
            sskc = 13505;
        }

        // The BigDecimals are built from the doubles' exact binary values. The final half-up
        // rounding to two places removes that noise; 4500 × 0.1, for instance, comes out as
        // exactly 450.00.
        BigDecimal b_gerensuodeshui = new BigDecimal(gerensuodeshui);
        BigDecimal b_bili = new BigDecimal(bili);
        BigDecimal b_sskc = new BigDecimal(sskc);

        BigDecimal mul = b_gerensuodeshui.multiply(b_bili);
        BigDecimal sub = mul.subtract(b_sskc);

        return sub.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    /**
     * The target type is not checked, so a mismatched one fails with ClassCastException at the
     * assignment.
     */
    private <T extends View> T findView(int resourceId) {
        return findViewById(resourceId);
    }

}
