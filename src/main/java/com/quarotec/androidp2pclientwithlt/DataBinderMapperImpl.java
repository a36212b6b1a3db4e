/*
 * Turns Android layout resource ids and root-view tag strings into concrete data binding objects
 * for the 53 layouts listed here. A static SparseIntArray maps each R.layout id to a dense local
 * number from 1 to 53. getDataBinder switches on that number, checks the root view's tag against
 * the exact expected string and constructs the matching binding class. getLayoutId runs the other
 * way, from a tag string back to the R.layout id, using a HashMap held in a nested class, while
 * convertBrIdToString resolves binding-variable ids through a one-entry table and
 * collectDependencies names two further mappers. Each layout has to appear consistently in the
 * constants, the id table, the switch and the tag table, or one of the lookups misses it.
 */
package com.quarotec.androidp2pclientwithlt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.databinding.ActivityCustomAlarmPyrotechnicBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityCustomAlarmVoiceBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityDefenderAlarmTimeSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityFirmwareUpdateBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupAddDevBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupDevSortBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupEditNicknameBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupManagerBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupNewCreateBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGroupSettingBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityGunballDevBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityHumandetectSet2BindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLightAlarmTimeSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLtNvrLivePlayerBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityNetSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityNewHumandetectSettingBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityNewPyrotechnicSettingBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOtherLtNvrPlayerBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOverStepDrawBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPtzCorrectBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPushAlarmTimeSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicDrawBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityRegionDrawBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityStepOverSet2BindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityTestLtplayerBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityVoiceAlarmTimeSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.AdvanceConfigLayoutBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.GroupManagerItemBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ItemCloudDisplayBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ItemFlowDisplayBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ItemGroupAddDeviceBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ItemGroupDevSortBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ItemGroupSettingBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ItemGroupSortDevBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ItemLayoutPlayerContainerHolderViewBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ItemMoveGroupBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ItemVp1LivePlayerLayoutBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ItemVp4LivePlayerLayoutBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.Layout4PlayerContainerCurrentViewBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.Layout4PlayerContainerDefaultViewBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.PrePointLayoutLtNvrBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.PtzAf4ProtocolBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.PtzAf5ProtocolBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutGunballBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.PtzCtrlLayoutLtNvrBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.TalkLandscapeScreenBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.TalkVerticalScreenBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2BindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ZoomLandscapeScreenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static and filled by class initializers, so instances carry no fields and every
 * instance answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder treats 0 as "not one of ours". No constant may be 0, and each must be distinct
   * because switch case labels cannot repeat.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMALARMPYROTECHNIC = 1;

  private static final int LAYOUT_ACTIVITYCUSTOMALARMVOICE = 2;

  private static final int LAYOUT_ACTIVITYDEFENDERALARMTIMESET = 3;

  private static final int LAYOUT_ACTIVITYFIRMWAREUPDATE = 4;

  private static final int LAYOUT_ACTIVITYGROUPADDDEV = 5;

  private static final int LAYOUT_ACTIVITYGROUPDEVSORT = 6;

  private static final int LAYOUT_ACTIVITYGROUPEDITNICKNAME = 7;

  private static final int LAYOUT_ACTIVITYGROUPMANAGER = 8;

  private static final int LAYOUT_ACTIVITYGROUPNEWCREATE = 9;

  private static final int LAYOUT_ACTIVITYGROUPSETTING = 10;

  private static final int LAYOUT_ACTIVITYGUNBALLDEV = 11;

  private static final int LAYOUT_ACTIVITYHUMANDETECTSET2 = 12;

  private static final int LAYOUT_ACTIVITYLIGHTALARMTIMESET = 13;

  /**
   * The live player layouts on this and the next line are separate resources with separate local
   * ids, tags and binding classes.
   */
  private static final int LAYOUT_ACTIVITYLIVEPLAYER = 14;

  private static final int LAYOUT_ACTIVITYLTNVRLIVEPLAYER = 15;

  private static final int LAYOUT_ACTIVITYNETSET = 16;

  private static final int LAYOUT_ACTIVITYNEWHUMANDETECTSETTING = 17;

  private static final int LAYOUT_ACTIVITYNEWPYROTECHNICSETTING = 18;

  private static final int LAYOUT_ACTIVITYOTHERLTNVRPLAYER = 19;

  private static final int LAYOUT_ACTIVITYOVERSTEPDRAW = 20;

  private static final int LAYOUT_ACTIVITYPTZCORRECT = 21;

  private static final int LAYOUT_ACTIVITYPUSHALARMTIMESET = 22;

  private static final int LAYOUT_ACTIVITYPYROTECHNICDRAW = 23;

  private static final int LAYOUT_ACTIVITYPYROTECHNICSET = 24;

  private static final int LAYOUT_ACTIVITYREGIONDRAW = 25;

  private static final int LAYOUT_ACTIVITYSTEPOVERSET2 = 26;

  private static final int LAYOUT_ACTIVITYTESTLTPLAYER = 27;

  private static final int LAYOUT_ACTIVITYVOICEALARMTIMESET = 28;

  /**
   * From here on the names no longer begin with activity_, but numbering continues without gaps.
   * The order only has to match the puts and switch cases, not any ordering of the resources.
   */
  private static final int LAYOUT_ADVANCECONFIGLAYOUT = 29;

  private static final int LAYOUT_GROUPMANAGERITEM = 30;

  private static final int LAYOUT_ITEMCLOUDDISPLAY = 31;

  private static final int LAYOUT_ITEMFLOWDISPLAY = 32;

  private static final int LAYOUT_ITEMGROUPADDDEVICE = 33;

  private static final int LAYOUT_ITEMGROUPDEVSORT = 34;

  private static final int LAYOUT_ITEMGROUPSETTING = 35;

  private static final int LAYOUT_ITEMGROUPSORTDEV = 36;

  /**
   * The local id is only a switch key inside this class; it never leaves getDataBinder.
   */
  private static final int LAYOUT_ITEMLAYOUTPLAYERCONTAINERHOLDERVIEW = 37;

  private static final int LAYOUT_ITEMMOVEGROUP = 38;

  private static final int LAYOUT_ITEMVP1LIVEPLAYERLAYOUT = 39;

  private static final int LAYOUT_ITEMVP4LIVEPLAYERLAYOUT = 40;

  private static final int LAYOUT_LAYOUT4PLAYERCONTAINERCURRENTVIEW = 41;

  private static final int LAYOUT_LAYOUT4PLAYERCONTAINERDEFAULTVIEW = 42;

  private static final int LAYOUT_PREPOINTLAYOUT = 43;

  private static final int LAYOUT_PREPOINTLAYOUTLTNVR = 44;

  private static final int LAYOUT_PTZAF4PROTOCOL = 45;

  private static final int LAYOUT_PTZAF5PROTOCOL = 46;

  private static final int LAYOUT_PTZCTRLLAYOUT = 47;

  private static final int LAYOUT_PTZCTRLLAYOUTGUNBALL = 48;

  private static final int LAYOUT_PTZCTRLLAYOUTLTNVR = 49;

  private static final int LAYOUT_TALKLANDSCAPESCREEN = 50;

  private static final int LAYOUT_TALKVERTICALSCREEN = 51;

  private static final int LAYOUT_TOOLBARNORMAL2 = 52;

  /**
   * The highest local id, 53, equals the number of layouts and the initial capacity passed to both
   * lookup tables.
   */
  private static final int LAYOUT_ZOOMLANDSCAPESCREEN = 53;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The capacity of 53 matches
   * the number of puts below, so the array is sized for all entries from the start.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Runs once, when the class is initialized, before any method can read the table. Example:
    // R.layout.activity_custom_alarm_pyrotechnic maps to 1, and getDataBinder turns 1 into an
    // ActivityCustomAlarmPyrotechnicBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_alarm_pyrotechnic, LAYOUT_ACTIVITYCUSTOMALARMPYROTECHNIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_alarm_voice, LAYOUT_ACTIVITYCUSTOMALARMVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_defender_alarm_time_set, LAYOUT_ACTIVITYDEFENDERALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firmware_update, LAYOUT_ACTIVITYFIRMWAREUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_add_dev, LAYOUT_ACTIVITYGROUPADDDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_dev_sort, LAYOUT_ACTIVITYGROUPDEVSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_edit_nickname, LAYOUT_ACTIVITYGROUPEDITNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_manager, LAYOUT_ACTIVITYGROUPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_new_create, LAYOUT_ACTIVITYGROUPNEWCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_setting, LAYOUT_ACTIVITYGROUPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gunball_dev, LAYOUT_ACTIVITYGUNBALLDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_humandetect_set2, LAYOUT_ACTIVITYHUMANDETECTSET2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_alarm_time_set, LAYOUT_ACTIVITYLIGHTALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_player, LAYOUT_ACTIVITYLIVEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lt_nvr_live_player, LAYOUT_ACTIVITYLTNVRLIVEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_set, LAYOUT_ACTIVITYNETSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_humandetect_setting, LAYOUT_ACTIVITYNEWHUMANDETECTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_pyrotechnic_setting, LAYOUT_ACTIVITYNEWPYROTECHNICSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_lt_nvr_player, LAYOUT_ACTIVITYOTHERLTNVRPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_over_step_draw, LAYOUT_ACTIVITYOVERSTEPDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ptz_correct, LAYOUT_ACTIVITYPTZCORRECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_alarm_time_set, LAYOUT_ACTIVITYPUSHALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pyrotechnic_draw, LAYOUT_ACTIVITYPYROTECHNICDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pyrotechnic_set, LAYOUT_ACTIVITYPYROTECHNICSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_region_draw, LAYOUT_ACTIVITYREGIONDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_step_over_set2, LAYOUT_ACTIVITYSTEPOVERSET2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_ltplayer, LAYOUT_ACTIVITYTESTLTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_alarm_time_set, LAYOUT_ACTIVITYVOICEALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.advance_config_layout, LAYOUT_ADVANCECONFIGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_manager_item, LAYOUT_GROUPMANAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_display, LAYOUT_ITEMCLOUDDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flow_display, LAYOUT_ITEMFLOWDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_add_device, LAYOUT_ITEMGROUPADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_dev_sort, LAYOUT_ITEMGROUPDEVSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_setting, LAYOUT_ITEMGROUPSETTING);
    // activity_group_dev_sort, item_group_dev_sort and item_group_sort_dev are three distinct
    // resources. Names that differ only in word order still each need their own entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_sort_dev, LAYOUT_ITEMGROUPSORTDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_player_container_holder_view, LAYOUT_ITEMLAYOUTPLAYERCONTAINERHOLDERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_move_group, LAYOUT_ITEMMOVEGROUP);
    // item_vp_1_live_player_layout and item_vp_4_live_player_layout are distinct resources, mapped
    // to 39 and 40 and bound by different classes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vp_1_live_player_layout, LAYOUT_ITEMVP1LIVEPLAYERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vp_4_live_player_layout, LAYOUT_ITEMVP4LIVEPLAYERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_4_player_container_current_view, LAYOUT_LAYOUT4PLAYERCONTAINERCURRENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_4_player_container_default_view, LAYOUT_LAYOUT4PLAYERCONTAINERDEFAULTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pre_point_layout, LAYOUT_PREPOINTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pre_point_layout_lt_nvr, LAYOUT_PREPOINTLAYOUTLTNVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ptz_af4_protocol, LAYOUT_PTZAF4PROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ptz_af5_protocol, LAYOUT_PTZAF5PROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ptz_ctrl_layout, LAYOUT_PTZCTRLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ptz_ctrl_layout_gunball, LAYOUT_PTZCTRLLAYOUTGUNBALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ptz_ctrl_layout_lt_nvr, LAYOUT_PTZCTRLLAYOUTLTNVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talk_landscape_screen, LAYOUT_TALKLANDSCAPESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talk_vertical_screen, LAYOUT_TALKVERTICALSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_normal2, LAYOUT_TOOLBARNORMAL2);
    // Last entry. Adding a layout means a new constant, a put here, a case in getDataBinder and a
    // tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zoom_landscape_screen, LAYOUT_ZOOMLANDSCAPESCREEN);
  }

  /**
   * Builds the binding for one inflated root view. An id that is not in the table gives 0, and the
   * method returns null without touching the view. For a known id, the root view must carry a tag
   * equal to the exact string for that layout. A view inflated from a different layout but passed
   * with this id is therefore rejected rather than bound with the wrong class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any id never put into the table, for example a layout
    // resource owned by another module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means one of the 53 registered layouts. Every constant is at least 1, so
    // the miss value 0 cannot be confused with a real layout.
    if(localizedLayoutId > 0) {
      // The view is dereferenced only after the id is known. A null view with an unregistered id
      // returns null, while a null view with a registered id throws NullPointerException here.
      final Object tag = view.getTag();
      // The missing-tag check runs before the switch, so a registered layout with no tag gets this
      // RuntimeException rather than the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag, construct the binding for that layout, or
      // throw with the layout name and the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUSTOMALARMPYROTECHNIC: {
          // The constant string is the receiver of equals, so a tag of any type is handled. A
          // non-String tag such as an Integer 7 compares false and leads to the exception, whose
          // message ends with 7.
          if ("layout/activity_custom_alarm_pyrotechnic_0".equals(tag)) {
            return new ActivityCustomAlarmPyrotechnicBindingImpl(component, view);
          }
          // Each case ends either by returning or by throwing, so no case reaches the null return
          // at the bottom of the method.
          throw new IllegalArgumentException("The tag for activity_custom_alarm_pyrotechnic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMALARMVOICE: {
          if ("layout/activity_custom_alarm_voice_0".equals(tag)) {
            return new ActivityCustomAlarmVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_alarm_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEFENDERALARMTIMESET: {
          if ("layout/activity_defender_alarm_time_set_0".equals(tag)) {
            return new ActivityDefenderAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_defender_alarm_time_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIRMWAREUPDATE: {
          if ("layout/activity_firmware_update_0".equals(tag)) {
            return new ActivityFirmwareUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_firmware_update is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPADDDEV: {
          if ("layout/activity_group_add_dev_0".equals(tag)) {
            return new ActivityGroupAddDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_add_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPDEVSORT: {
          if ("layout/activity_group_dev_sort_0".equals(tag)) {
            return new ActivityGroupDevSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_dev_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPEDITNICKNAME: {
          if ("layout/activity_group_edit_nickname_0".equals(tag)) {
            return new ActivityGroupEditNicknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_edit_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMANAGER: {
          if ("layout/activity_group_manager_0".equals(tag)) {
            return new ActivityGroupManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPNEWCREATE: {
          if ("layout/activity_group_new_create_0".equals(tag)) {
            return new ActivityGroupNewCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_new_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPSETTING: {
          if ("layout/activity_group_setting_0".equals(tag)) {
            return new ActivityGroupSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUNBALLDEV: {
          if ("layout/activity_gunball_dev_0".equals(tag)) {
            return new ActivityGunballDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gunball_dev is invalid. Received: " + tag);
        }
        // The 2 is part of the resource name and must appear in the tag as well:
        // layout/activity_humandetect_set2_0.
        case  LAYOUT_ACTIVITYHUMANDETECTSET2: {
          if ("layout/activity_humandetect_set2_0".equals(tag)) {
            return new ActivityHumandetectSet2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_humandetect_set2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTALARMTIMESET: {
          if ("layout/activity_light_alarm_time_set_0".equals(tag)) {
            return new ActivityLightAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_alarm_time_set is invalid. Received: " + tag);
        }
        // The check is whole-string equality, so a tag that only shares a prefix or suffix with
        // this one never passes.
        case  LAYOUT_ACTIVITYLIVEPLAYER: {
          if ("layout/activity_live_player_0".equals(tag)) {
            return new ActivityLivePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLTNVRLIVEPLAYER: {
          if ("layout/activity_lt_nvr_live_player_0".equals(tag)) {
            return new ActivityLtNvrLivePlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lt_nvr_live_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETSET: {
          if ("layout/activity_net_set_0".equals(tag)) {
            return new ActivityNetSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWHUMANDETECTSETTING: {
          if ("layout/activity_new_humandetect_setting_0".equals(tag)) {
            return new ActivityNewHumandetectSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_humandetect_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWPYROTECHNICSETTING: {
          if ("layout/activity_new_pyrotechnic_setting_0".equals(tag)) {
            return new ActivityNewPyrotechnicSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_pyrotechnic_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTHERLTNVRPLAYER: {
          if ("layout/activity_other_lt_nvr_player_0".equals(tag)) {
            return new ActivityOtherLtNvrPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_other_lt_nvr_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOVERSTEPDRAW: {
          if ("layout/activity_over_step_draw_0".equals(tag)) {
            return new ActivityOverStepDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_over_step_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPTZCORRECT: {
          if ("layout/activity_ptz_correct_0".equals(tag)) {
            return new ActivityPtzCorrectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ptz_correct is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHALARMTIMESET: {
          if ("layout/activity_push_alarm_time_set_0".equals(tag)) {
            return new ActivityPushAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_alarm_time_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPYROTECHNICDRAW: {
          if ("layout/activity_pyrotechnic_draw_0".equals(tag)) {
            return new ActivityPyrotechnicDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pyrotechnic_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPYROTECHNICSET: {
          if ("layout/activity_pyrotechnic_set_0".equals(tag)) {
            return new ActivityPyrotechnicSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pyrotechnic_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGIONDRAW: {
          if ("layout/activity_region_draw_0".equals(tag)) {
            return new ActivityRegionDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_region_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTEPOVERSET2: {
          if ("layout/activity_step_over_set2_0".equals(tag)) {
            return new ActivityStepOverSet2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_step_over_set2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTLTPLAYER: {
          if ("layout/activity_test_ltplayer_0".equals(tag)) {
            return new ActivityTestLtplayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_ltplayer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICEALARMTIMESET: {
          if ("layout/activity_voice_alarm_time_set_0".equals(tag)) {
            return new ActivityVoiceAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_alarm_time_set is invalid. Received: " + tag);
        }
        // The tag format layout/<resource name>_0 is the same here as for the activity layouts
        // above.
        case  LAYOUT_ADVANCECONFIGLAYOUT: {
          if ("layout/advance_config_layout_0".equals(tag)) {
            return new AdvanceConfigLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for advance_config_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPMANAGERITEM: {
          if ("layout/group_manager_item_0".equals(tag)) {
            return new GroupManagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_manager_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDDISPLAY: {
          if ("layout/item_cloud_display_0".equals(tag)) {
            return new ItemCloudDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_display is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLOWDISPLAY: {
          if ("layout/item_flow_display_0".equals(tag)) {
            return new ItemFlowDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_flow_display is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPADDDEVICE: {
          if ("layout/item_group_add_device_0".equals(tag)) {
            return new ItemGroupAddDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_add_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPDEVSORT: {
          if ("layout/item_group_dev_sort_0".equals(tag)) {
            return new ItemGroupDevSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_dev_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPSETTING: {
          if ("layout/item_group_setting_0".equals(tag)) {
            return new ItemGroupSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPSORTDEV: {
          if ("layout/item_group_sort_dev_0".equals(tag)) {
            return new ItemGroupSortDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_sort_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLAYOUTPLAYERCONTAINERHOLDERVIEW: {
          if ("layout/item_layout_player_container_holder_view_0".equals(tag)) {
            return new ItemLayoutPlayerContainerHolderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_layout_player_container_holder_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVEGROUP: {
          if ("layout/item_move_group_0".equals(tag)) {
            return new ItemMoveGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_move_group is invalid. Received: " + tag);
        }
        // The name part of each tag copies the resource name exactly, digits and underscores
        // included, as in layout/item_vp_1_live_player_layout_0.
        case  LAYOUT_ITEMVP1LIVEPLAYERLAYOUT: {
          if ("layout/item_vp_1_live_player_layout_0".equals(tag)) {
            return new ItemVp1LivePlayerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vp_1_live_player_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVP4LIVEPLAYERLAYOUT: {
          if ("layout/item_vp_4_live_player_layout_0".equals(tag)) {
            return new ItemVp4LivePlayerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vp_4_live_player_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT4PLAYERCONTAINERCURRENTVIEW: {
          if ("layout/layout_4_player_container_current_view_0".equals(tag)) {
            return new Layout4PlayerContainerCurrentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_4_player_container_current_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT4PLAYERCONTAINERDEFAULTVIEW: {
          if ("layout/layout_4_player_container_default_view_0".equals(tag)) {
            return new Layout4PlayerContainerDefaultViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_4_player_container_default_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PREPOINTLAYOUT: {
          if ("layout/pre_point_layout_0".equals(tag)) {
            return new PrePointLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pre_point_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PREPOINTLAYOUTLTNVR: {
          if ("layout/pre_point_layout_lt_nvr_0".equals(tag)) {
            return new PrePointLayoutLtNvrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pre_point_layout_lt_nvr is invalid. Received: " + tag);
        }
        case  LAYOUT_PTZAF4PROTOCOL: {
          if ("layout/ptz_af4_protocol_0".equals(tag)) {
            return new PtzAf4ProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ptz_af4_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_PTZAF5PROTOCOL: {
          if ("layout/ptz_af5_protocol_0".equals(tag)) {
            return new PtzAf5ProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ptz_af5_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_PTZCTRLLAYOUT: {
          if ("layout/ptz_ctrl_layout_0".equals(tag)) {
            return new PtzCtrlLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ptz_ctrl_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PTZCTRLLAYOUTGUNBALL: {
          if ("layout/ptz_ctrl_layout_gunball_0".equals(tag)) {
            return new PtzCtrlLayoutGunballBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ptz_ctrl_layout_gunball is invalid. Received: " + tag);
        }
        case  LAYOUT_PTZCTRLLAYOUTLTNVR: {
          if ("layout/ptz_ctrl_layout_lt_nvr_0".equals(tag)) {
            return new PtzCtrlLayoutLtNvrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ptz_ctrl_layout_lt_nvr is invalid. Received: " + tag);
        }
        case  LAYOUT_TALKLANDSCAPESCREEN: {
          if ("layout/talk_landscape_screen_0".equals(tag)) {
            return new TalkLandscapeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talk_landscape_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_TALKVERTICALSCREEN: {
          if ("layout/talk_vertical_screen_0".equals(tag)) {
            return new TalkVerticalScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for talk_vertical_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARNORMAL2: {
          if ("layout/toolbar_normal2_0".equals(tag)) {
            return new ToolbarNormal2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_normal2 is invalid. Received: " + tag);
        }
        // Last case, local id 53. A local id added to the table without a case here would pass the
        // tag check, match nothing and fall through to return null.
        case  LAYOUT_ZOOMLANDSCAPESCREEN: {
          if ("layout/zoom_landscape_screen_0".equals(tag)) {
            return new ZoomLandscapeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zoom_landscape_screen is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layoutId values not present in INTERNAL_LAYOUT_ID_LOOKUP, and for any registered
    // local id that has no case in the switch.
    return null;
  }

  /**
   * Variant for a binding built over several root views. Only views[0] is checked for a tag, and
   * the other elements are not read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null and empty arrays return null before any table lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method. An unregistered id returns null without reading
    // views[0].
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The first element itself must be non-null for a registered id; otherwise calling getTag
      // throws NullPointerException.
      final Object tag = views[0].getTag();
      // As in the single-view method, a missing tag on the first view throws before the switch is
      // reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every layout registered in this class the method returns
      // null once the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id, the reverse of the tag check in getDataBinder.
   * It returns 0 for a null or unknown tag, matching the miss value of the id table. Example:
   * "layout/toolbar_normal2_0" returns R.layout.toolbar_normal2; passing that id to getDataBinder
   * with a view carrying the same tag yields a ToolbarNormal2BindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return means a null tag neither triggers building of the 53-entry tag table nor
    // needs a map lookup.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static initializer, so the tag
    // table is built when a tag is first resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check. Unboxing the result of a failed lookup
    // directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Resolves a binding-variable id to its name through InnerBrLookup. Only id 0 is registered and
   * gives "_all"; SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns the two further mappers this one names: the androidx baseAdapters mapper and the one
   * in com.framework.common_lib.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches exactly the two adds below. A new list and new mapper instances are
    // created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified names are needed because both classes share this class's simple name,
    // DataBinderMapperImpl, and would otherwise resolve to this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.framework.common_lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built on the first use of sKeys, not when the outer class is
   * loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only key, so callers passing 0 get "_all" and all other ids get null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout table for getLayoutId. Keeping it in its own class means the 53
   * strings are put on the first lookup rather than with the outer class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The argument is an initial capacity, not a size. HashMap rounds 53 up to 64 buckets, and
     * with the default load factor of 0.75 the threshold is 48, so putting all 53 entries resizes
     * the table once during initialization.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each key must match, character for character, the string compared in the corresponding
      // getDataBinder case. Otherwise getLayoutId and getDataBinder would disagree about the same
      // layout.
      sKeys.put("layout/activity_custom_alarm_pyrotechnic_0", R.layout.activity_custom_alarm_pyrotechnic);
      sKeys.put("layout/activity_custom_alarm_voice_0", R.layout.activity_custom_alarm_voice);
      sKeys.put("layout/activity_defender_alarm_time_set_0", R.layout.activity_defender_alarm_time_set);
      sKeys.put("layout/activity_firmware_update_0", R.layout.activity_firmware_update);
      sKeys.put("layout/activity_group_add_dev_0", R.layout.activity_group_add_dev);
      sKeys.put("layout/activity_group_dev_sort_0", R.layout.activity_group_dev_sort);
      sKeys.put("layout/activity_group_edit_nickname_0", R.layout.activity_group_edit_nickname);
      sKeys.put("layout/activity_group_manager_0", R.layout.activity_group_manager);
      sKeys.put("layout/activity_group_new_create_0", R.layout.activity_group_new_create);
      sKeys.put("layout/activity_group_setting_0", R.layout.activity_group_setting);
      sKeys.put("layout/activity_gunball_dev_0", R.layout.activity_gunball_dev);
      sKeys.put("layout/activity_humandetect_set2_0", R.layout.activity_humandetect_set2);
      sKeys.put("layout/activity_light_alarm_time_set_0", R.layout.activity_light_alarm_time_set);
      sKeys.put("layout/activity_live_player_0", R.layout.activity_live_player);
      sKeys.put("layout/activity_lt_nvr_live_player_0", R.layout.activity_lt_nvr_live_player);
      sKeys.put("layout/activity_net_set_0", R.layout.activity_net_set);
      sKeys.put("layout/activity_new_humandetect_setting_0", R.layout.activity_new_humandetect_setting);
      sKeys.put("layout/activity_new_pyrotechnic_setting_0", R.layout.activity_new_pyrotechnic_setting);
      sKeys.put("layout/activity_other_lt_nvr_player_0", R.layout.activity_other_lt_nvr_player);
      sKeys.put("layout/activity_over_step_draw_0", R.layout.activity_over_step_draw);
      sKeys.put("layout/activity_ptz_correct_0", R.layout.activity_ptz_correct);
      sKeys.put("layout/activity_push_alarm_time_set_0", R.layout.activity_push_alarm_time_set);
      sKeys.put("layout/activity_pyrotechnic_draw_0", R.layout.activity_pyrotechnic_draw);
      sKeys.put("layout/activity_pyrotechnic_set_0", R.layout.activity_pyrotechnic_set);
      sKeys.put("layout/activity_region_draw_0", R.layout.activity_region_draw);
      sKeys.put("layout/activity_step_over_set2_0", R.layout.activity_step_over_set2);
      // Keys must be unique. A repeated tag string would overwrite the earlier entry and make that
      // layout unreachable by tag.
      sKeys.put("layout/activity_test_ltplayer_0", R.layout.activity_test_ltplayer);
      sKeys.put("layout/activity_voice_alarm_time_set_0", R.layout.activity_voice_alarm_time_set);
      sKeys.put("layout/advance_config_layout_0", R.layout.advance_config_layout);
      sKeys.put("layout/group_manager_item_0", R.layout.group_manager_item);
      sKeys.put("layout/item_cloud_display_0", R.layout.item_cloud_display);
      sKeys.put("layout/item_flow_display_0", R.layout.item_flow_display);
      sKeys.put("layout/item_group_add_device_0", R.layout.item_group_add_device);
      sKeys.put("layout/item_group_dev_sort_0", R.layout.item_group_dev_sort);
      sKeys.put("layout/item_group_setting_0", R.layout.item_group_setting);
      sKeys.put("layout/item_group_sort_dev_0", R.layout.item_group_sort_dev);
      sKeys.put("layout/item_layout_player_container_holder_view_0", R.layout.item_layout_player_container_holder_view);
      sKeys.put("layout/item_move_group_0", R.layout.item_move_group);
      // Like the id table, this keeps item_vp_1 and item_vp_4 apart, because the digit is part of
      // both the tag and the resource name.
      sKeys.put("layout/item_vp_1_live_player_layout_0", R.layout.item_vp_1_live_player_layout);
      sKeys.put("layout/item_vp_4_live_player_layout_0", R.layout.item_vp_4_live_player_layout);
      sKeys.put("layout/layout_4_player_container_current_view_0", R.layout.layout_4_player_container_current_view);
      sKeys.put("layout/layout_4_player_container_default_view_0", R.layout.layout_4_player_container_default_view);
      sKeys.put("layout/pre_point_layout_0", R.layout.pre_point_layout);
      sKeys.put("layout/pre_point_layout_lt_nvr_0", R.layout.pre_point_layout_lt_nvr);
      sKeys.put("layout/ptz_af4_protocol_0", R.layout.ptz_af4_protocol);
      sKeys.put("layout/ptz_af5_protocol_0", R.layout.ptz_af5_protocol);
      sKeys.put("layout/ptz_ctrl_layout_0", R.layout.ptz_ctrl_layout);
      sKeys.put("layout/ptz_ctrl_layout_gunball_0", R.layout.ptz_ctrl_layout_gunball);
      sKeys.put("layout/ptz_ctrl_layout_lt_nvr_0", R.layout.ptz_ctrl_layout_lt_nvr);
      sKeys.put("layout/talk_landscape_screen_0", R.layout.talk_landscape_screen);
      sKeys.put("layout/talk_vertical_screen_0", R.layout.talk_vertical_screen);
      sKeys.put("layout/toolbar_normal2_0", R.layout.toolbar_normal2);
      // Last of 53 entries. Each R.layout value here is also a key of INTERNAL_LAYOUT_ID_LOOKUP,
      // so a tag resolved here leads to a registered local id.
      sKeys.put("layout/zoom_landscape_screen_0", R.layout.zoom_landscape_screen);
    }
  }
}
