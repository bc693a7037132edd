/*
 * Shows a filter panel with three tabs (price, score, delivery), each tab label paired with a
 * RangeView of choices, plus a goods count, a reset button and an OK button. The host must
 * implement OnFragmentInteractionListener, which onAttach checks. onCreate reads the goods count
 * from the arguments, onCreateView binds views into two parallel lists, and onViewCreated loads
 * the choice lists and shows the first tab. Tapping OK turns the selected labels into min/max
 * strings and a delivery value and hands them to the host, while reset only moves every RangeView
 * back to its first choice.
 */
package com.zendavex.gmall.home_module.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendavex.gmall.home_module.HomeModuleAppInit;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.search.ChoiceBean;
import com.zendavex.gmall.home_module.search.SearchChoiceRepo;
import com.zendavex.gmall.home_module.search.widget.RangeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FilterDetailFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FilterDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FilterDetailFragment extends Fragment implements View.OnClickListener {
    private static final String EXTRA_GOODSNUM = "goodsNum";
    /**
     * Log tag is the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    RangeView rvPrice;
    RangeView rvScore;
    RangeView rvDelivery;
    TextView tvPrice;
    TextView tvScore;
    TextView tvDelivery;
    TextView tvGoodsNum;
    TextView tvReset;
    TextView tvOk;

    /**
     * leftChoice and rightListViews are parallel: index 0 is price, 1 score, 2 delivery, and
     * setChecked pairs the label and panel at the same index, so both must be filled in the same
     * order.
     */
    private List<TextView> leftChoice = new ArrayList<>();
    private List<RangeView> rightListViews = new ArrayList<>();

    /**
     * Comes from the arguments or from setGoodsNum; the shown text only changes when
     * showGoodsCount runs.
     */
    private int goodsNum;

    private OnFragmentInteractionListener mListener;

    List<ChoiceBean> priceChoice;
    List<ChoiceBean> scoreChoice;

    List<ChoiceBean> deliverChoice;

    public FilterDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Runs from onViewCreated, after initView has bound tvGoodsNum and the RangeViews that these
     * steps write to.
     */
    private void initData() {
        showGoodsCount();

        initPriceAdapter();
        initScoreAdapter();
        initDeliverAdapter();
    }

    private void initDeliverAdapter() {
         deliverChoice = SearchChoiceRepo.getDeliverChoiceBeen(HomeModuleAppInit.mApplication);

         rvDelivery.setChoiceBeen(deliverChoice);
    }

    private void initPriceAdapter() {
        // Selects the price tab before its choices are loaded; this works because setChecked only
        // touches the label colors and panel visibility bound in initView.
        setChecked(0);

        priceChoice = SearchChoiceRepo.getPriceChoiceBeen(HomeModuleAppInit.mApplication);

        rvPrice.setChoiceBeen(priceChoice);
    }

    private void initScoreAdapter() {
         scoreChoice = SearchChoiceRepo.getScoreChoiceBeen(HomeModuleAppInit.mApplication);

         rvScore.setChoiceBeen(scoreChoice);
    }

    private void initView(View view) {
        tvPrice = view.findViewById(R.id.tvPrice);
        tvScore = view.findViewById(R.id.tvScore);
        tvDelivery = view.findViewById(R.id.tvDelivery);

        rvPrice = view.findViewById(R.id.rvPrice);
        rvScore = view.findViewById(R.id.rvScore);
        rvDelivery = view.findViewById(R.id.rvDelivery);

        tvGoodsNum = view.findViewById(R.id.tvGoodsNum);
        tvReset = view.findViewById(R.id.tvReset);
        tvOk = view.findViewById(R.id.tvOk);

        leftChoice.add(tvPrice);
        leftChoice.add(tvScore);
        leftChoice.add(tvDelivery);

        rvDelivery.disableInput();

        rightListViews.add(rvPrice);
        rightListViews.add(rvScore);
        rightListViews.add(rvDelivery);

        tvPrice.setOnClickListener(this);
        tvDelivery.setOnClickListener(this);
        tvScore.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param goodsNum Parameter 1.
     * @return A new instance of fragment FilterDetailFragment.
     */
    public static FilterDetailFragment newInstance(int goodsNum) {
        FilterDetailFragment fragment = new FilterDetailFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_GOODSNUM, goodsNum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the selected label of each RangeView. A price or score label of the form min-max is
     * split on the dash, so "100-200" gives min "100" and max "200", while "全部" or a label that
     * does not split into exactly two parts leaves both null. A delivery label of "全部" becomes
     * null, and any other label is passed as is.
     */
    private void ok() {
        String pricerang = rvPrice.getSelectItem().choiceName;
        String pointrang = rvScore.getSelectItem().choiceName;

        Log.e("Filter", "priceRange:" + pricerang + " pointRange:" + pointrang);

        String delivery = rvDelivery.getSelectItem().choiceName;

        String priceMin = null;
        String priceMax = null;
        String pointMin = null;
        String pointMax = null;

        if (pricerang != null && !("全部".equals(pricerang))) {
            String[] rangInt = pricerang.split("-");
            if (rangInt.length == 2) {
                priceMin = rangInt[0];
                priceMax = rangInt[1];
            }
        }

        if (pointrang != null && !("全部".equals(pointrang))) {
            String[] rangInt = pointrang.split("-");
            if (rangInt.length == 2) {
                pointMin = rangInt[0];
                pointMax = rangInt[1];
            }
        }

        if (delivery.equals("全部")) {
            delivery = null;
        }

        mListener.onClickOk(priceMin, priceMax, pointMin, pointMax, delivery);
    }

    /**
     * Only moves each RangeView back to index 0, the entry SearchChoiceRepo marks selected by
     * default; the host is not told until OK is tapped.
     */
    private void reset() {
        rvPrice.selectOther(0);
        rvScore.selectOther(0);
        rvDelivery.selectOther(0);
    }

    /**
     * An index outside 0 to 2 marks every label normal and hides every panel.
     */
    private void setChecked(int index) {

        for (int i = 0; i < leftChoice.size(); i++) {
            if (index == i) {
                leftChoice.get(i).setTextColor(getResources().getColor(R.color.filtername_selected));
                rightListViews.get(i).setVisibility(View.VISIBLE);
            } else {
                leftChoice.get(i).setTextColor(getResources().getColor(R.color.filtername_normal));
                rightListViews.get(i).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fails fast with a RuntimeException if the host context does not implement the listener,
     * since ok() calls it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tvPrice) {
            setChecked(0);
        } else if(id == R.id.tvScore) {
            setChecked(1);
        } else if(id == R.id.tvDelivery) {
            setChecked(2);
        } else if(id == R.id.tvReset) {
            reset();
        } else if(id == R.id.tvOk) {
            ok();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        // Without arguments, goodsNum stays 0 unless setGoodsNum is called.
        if (getArguments() != null) {
            goodsNum = getArguments().getInt(EXTRA_GOODSNUM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View fragment = inflater.inflate(R.layout.fragment_filter_detail, container, false);
        Log.e(TAG, "onCreateView");
        initView(fragment);

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the lists lets the next onCreateView refill them with the new views; otherwise
        // stale views would sit at indices 0 to 2 and setChecked would act on them.
        leftChoice.clear();
        rightListViews.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Refreshes the count text when the fragment is shown or hidden, picking up any value passed
     * to setGoodsNum in the meantime.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        Log.e(TAG, "hidden: " + hidden);
        showGoodsCount();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
    }

    /**
     * Only stores the value; the text updates on the next showGoodsCount, such as when
     * onHiddenChanged fires.
     */
    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;

    }

    public interface OnFragmentInteractionListener {
        /**
         * Each argument is null when its filter is left at the 全部 option or its label does not
         * split into two parts.
         */
        void onClickOk(String priceMin, String priceMax, String pointMin, String pointMax, String deliver);
    }

    /**
     * Needs the view to exist since it writes tvGoodsNum; with goodsNum 12 the text reads 有12件商品.
     */
    public void showGoodsCount() {
        Log.e(TAG, "count: " + goodsNum);
        tvGoodsNum.setText("有" + goodsNum + "件商品");
    }

}
