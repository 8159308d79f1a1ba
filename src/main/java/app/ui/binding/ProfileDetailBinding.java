package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.test.demo2.R;

/** Views of layout/checkin.xml. */
public final class ProfileDetailBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout walletEntry;
    public final TextView streakDaysText;
    public final TextView monthDaysText;
    public final TextView totalDaysText;
    public final TextView todayRewardText;
    public final TextView totalRewardText;
    public final Button signButton;
    public final Button prevMonthButton;
    public final TextView monthTitleText;
    public final Button nextMonthButton;
    public final RecyclerView calendarList;
    public final TextView calendarEmptyView;
    public final LinearLayout tierSection;
    public final RecyclerView tierList;
    public final TextView nextTierText;
    public final LinearLayout monthlyTierSection;
    public final RecyclerView monthlyTierList;
    public final TextView nextMonthlyTierText;
    public final TextView ruleText;
    public final TextView descriptionText;
    public final RecyclerView recordList;
    public final TextView recordEmptyView;

    private ProfileDetailBinding(LinearLayout root) {
        this.root = root;
        walletEntry = root.findViewById(R.id.walletEntry);
        streakDaysText = root.findViewById(R.id.streakDaysText);
        monthDaysText = root.findViewById(R.id.monthDaysText);
        totalDaysText = root.findViewById(R.id.totalDaysText);
        todayRewardText = root.findViewById(R.id.todayRewardText);
        totalRewardText = root.findViewById(R.id.totalRewardText);
        signButton = root.findViewById(R.id.signButton);
        prevMonthButton = root.findViewById(R.id.prevMonthButton);
        monthTitleText = root.findViewById(R.id.monthTitleText);
        nextMonthButton = root.findViewById(R.id.nextMonthButton);
        calendarList = root.findViewById(R.id.calendarList);
        calendarEmptyView = root.findViewById(R.id.calendarEmptyView);
        tierSection = root.findViewById(R.id.tierSection);
        tierList = root.findViewById(R.id.tierList);
        nextTierText = root.findViewById(R.id.nextTierText);
        monthlyTierSection = root.findViewById(R.id.monthlyTierSection);
        monthlyTierList = root.findViewById(R.id.monthlyTierList);
        nextMonthlyTierText = root.findViewById(R.id.nextMonthlyTierText);
        ruleText = root.findViewById(R.id.ruleText);
        descriptionText = root.findViewById(R.id.descriptionText);
        recordList = root.findViewById(R.id.recordList);
        recordEmptyView = root.findViewById(R.id.recordEmptyView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProfileDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.checkin, parent, attachToParent);
        return new ProfileDetailBinding((LinearLayout) view);
    }
}
