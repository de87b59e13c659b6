/*
 * Hosts two fragments in one container and switches between them with a two-tab TabLayout. Tab 0
 * shows AgentFragment2 and tab 1 shows AgentFragment, by show/hide rather than by replacing. After
 * recreation, the fragments are found again by tag so no duplicates are added. AgentFragment can
 * call OnListener to bring the first tab back.
 */
package com.live.fox.ui.usdthome.agent;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;

import listeners.AgentOnListener;

/** Becoming an agent: the application page (AgentFragment2) and the agent intro (AgentFragment). */
public class AgentActivity extends BaseHeadActivity implements AgentOnListener {
    public final Fragment[] fragments = {new AgentFragment2(), new AgentFragment()};
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        setTitleWithPadding(getString(R.string.shenqingjai), true);
        // Lookups happen only when there is saved state; a fresh start always adds new fragments.
        Fragment restored0 = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentByTag("agent_page_0");
        Fragment restored1 = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentByTag("agent_page_1");
        // Both tagged fragments must come back with the right types. Otherwise a new pair is
        // added, and the array keeps its newly built instances.
        boolean restored = restored0 instanceof AgentFragment2 && restored1 instanceof AgentFragment;
        if (restored) {
            fragments[0] = restored0;
            fragments[1] = restored1;
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.agent_content, fragments[0], "agent_page_0")
                    .add(R.id.agent_content, fragments[1], "agent_page_1")
                    .hide(fragments[1])
                    .commit();
        }
        ((AgentFragment) fragments[1]).listener = this;
        // Tabs are added before the listener is registered. The first tab is selected
        // automatically without running a transaction, since the fragment manager has already set
        // which fragment is visible.
        tabLayout = findViewById(R.id.agent_tabs);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.shenqingjai));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.yjgz));
        // Brings the tab into line with a restored state in which the second fragment was visible.
        if (restored && !fragments[1].isHidden()) {
            tabLayout.selectTab(tabLayout.getTabAt(1));
        }
        // Registered last, so neither the initial selection nor the restore selection above
        // triggers a transaction.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int shown = tab.getPosition();
                // 1 - shown relies on there being exactly two fragments; for example, selecting
                // position 1 shows fragments[1] and hides fragments[0].
                getSupportFragmentManager().beginTransaction()
                        .show(fragments[shown])
                        .hide(fragments[1 - shown])
                        .commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void OnListener() {
        // Selecting tab 0 runs the tab listener, which shows the application page and hides the
        // intro.
        tabLayout.selectTab(tabLayout.getTabAt(0));
    }
}
