/*
 * Builds the home screen: on view creation it inflates fragment_home, wires the home and option
 * buttons, and puts a new SongsFragment into content_home_fragment. The option button opens a
 * popup inflated from option_popup, whose item clicks go to MainOptionsListener.
 */
package com.music.asus.zenfone.zenui.playlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.music.asus.zenfone.zenui.screens.MenuActivity;
import com.music.asus.zenphone.zenui.R;

public class MainMenuFragment extends Fragment implements View.OnClickListener {
  private View rootView;

  private com.c.a.e slidingMenu;

  private ImageView homeButton;

  private ImageView optionButton;

  private void setupViews() {
    slidingMenu = ((MenuActivity) getActivity()).getSlidingMenu();
    homeButton = (ImageView) rootView.findViewById(R.id.imv_main__home);
    optionButton = (ImageView) rootView.findViewById(R.id.imv_main__option);
    homeButton.setOnClickListener(this);
    optionButton.setOnClickListener(this);
    // This runs inside onCreateView, so each time this view is created the content area is
    // replaced by a fresh SongsFragment under the tag "Home_Fragment".
    SongsFragment homeFragment = new SongsFragment();
    replaceFragment(homeFragment);
  }

  private void replaceFragment(Fragment fragment) {
    // Goes through the activity's fragment manager with a fade transition; commit schedules the
    // replacement rather than running it at once.
    getActivity().getSupportFragmentManager().beginTransaction().
      replace(R.id.content_home_fragment, fragment, "Home_Fragment")
      .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
  }

  private void showOptionsMenu() {
    PopupMenu popupMenu = new PopupMenu(getActivity(), optionButton);
    popupMenu.getMenuInflater().inflate(R.menu.option_popup, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(new MainOptionsListener(this));
    popupMenu.show();
  }


  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.imv_main__home:
        slidingMenu.a(0);
        break;
      case R.id.imv_main__option:
        showOptionsMenu();
        break;
      default:
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_home, container, false);
    setupViews();
    return rootView;
  }
}
