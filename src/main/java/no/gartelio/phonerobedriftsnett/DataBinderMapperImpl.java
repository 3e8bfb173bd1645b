/*
 * Turns layout resource ids into the generated binding class for each of nine layouts, and
 * converts between layout tags, layout ids and property names. getDataBinder first maps a resource
 * id to a small private index, then checks that the root view's tag matches the expected layout
 * tag before constructing the binding. getLayoutId and convertBrIdToString read two static tables
 * held in nested classes. collectDependencies adds the base adapters mapper, so its bindings are
 * resolved alongside these.
 */
package no.gartelio.phonerobedriftsnett;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import no.gartelio.phonerobedriftsnett.databinding.ActivityContactDetailsBindingImpl;
import no.gartelio.phonerobedriftsnett.databinding.ActivityDirectoryLookupBindingImpl;
import no.gartelio.phonerobedriftsnett.databinding.ActivityEditContactBindingImpl;
import no.gartelio.phonerobedriftsnett.databinding.ActivityMainNumberDetailsBindingImpl;
import no.gartelio.phonerobedriftsnett.databinding.ActivityQueueDetailsBindingImpl;
import no.gartelio.phonerobedriftsnett.databinding.FragmentConferenceDetailsHeaderBindingImpl;
import no.gartelio.phonerobedriftsnett.databinding.FragmentContactDetailsExternalBindingImpl;
import no.gartelio.phonerobedriftsnett.databinding.FragmentContactDetailsHeaderBindingImpl;
import no.gartelio.phonerobedriftsnett.databinding.FragmentContactDetailsInternalBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The private indexes start at 1 because SparseIntArray.get returns 0 for an unknown key, and 0
   * therefore has to mean that the layout does not belong here.
   */
  private static final int LAYOUT_ACTIVITYCONTACTDETAILS = 1;

  private static final int LAYOUT_ACTIVITYDIRECTORYLOOKUP = 2;

  private static final int LAYOUT_ACTIVITYEDITCONTACT = 3;

  private static final int LAYOUT_ACTIVITYMAINNUMBERDETAILS = 4;

  private static final int LAYOUT_ACTIVITYQUEUEDETAILS = 5;

  private static final int LAYOUT_FRAGMENTCONFERENCEDETAILSHEADER = 6;

  private static final int LAYOUT_FRAGMENTCONTACTDETAILSEXTERNAL = 7;

  private static final int LAYOUT_FRAGMENTCONTACTDETAILSHEADER = 8;

  private static final int LAYOUT_FRAGMENTCONTACTDETAILSINTERNAL = 9;

  /**
   * Maps each of the nine layout resource ids to its private index. It is sized for exactly those
   * entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Each resource id must appear once. A second put for the same key would overwrite the first
    // index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_details, LAYOUT_ACTIVITYCONTACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_directory_lookup, LAYOUT_ACTIVITYDIRECTORYLOOKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_contact, LAYOUT_ACTIVITYEDITCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_number_details, LAYOUT_ACTIVITYMAINNUMBERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_queue_details, LAYOUT_ACTIVITYQUEUEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conference_details_header, LAYOUT_FRAGMENTCONFERENCEDETAILSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_details_external, LAYOUT_FRAGMENTCONTACTDETAILSEXTERNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_details_header, LAYOUT_FRAGMENTCONTACTDETAILSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_details_internal, LAYOUT_FRAGMENTCONTACTDETAILSINTERNAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which fails the check below, so the method returns null for
    // layouts it does not handle.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a view with no tag throws RuntimeException even
      // for a known layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag string for its layout. For example,
      // R.layout.activity_edit_contact maps to 3, and the view's tag must then equal
      // "layout/activity_edit_contact_0".
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONTACTDETAILS: {
          if ("layout/activity_contact_details_0".equals(tag)) {
            return new ActivityContactDetailsBindingImpl(component, view);
          }
          // Any other tag for a known layout is rejected, and the message includes the tag that
          // was received.
          throw new IllegalArgumentException("The tag for activity_contact_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIRECTORYLOOKUP: {
          if ("layout/activity_directory_lookup_0".equals(tag)) {
            return new ActivityDirectoryLookupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_directory_lookup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITCONTACT: {
          if ("layout/activity_edit_contact_0".equals(tag)) {
            return new ActivityEditContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINNUMBERDETAILS: {
          if ("layout/activity_main_number_details_0".equals(tag)) {
            return new ActivityMainNumberDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_number_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUEUEDETAILS: {
          if ("layout/activity_queue_details_0".equals(tag)) {
            return new ActivityQueueDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_queue_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFERENCEDETAILSHEADER: {
          if ("layout/fragment_conference_details_header_0".equals(tag)) {
            return new FragmentConferenceDetailsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conference_details_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTDETAILSEXTERNAL: {
          if ("layout/fragment_contact_details_external_0".equals(tag)) {
            return new FragmentContactDetailsExternalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_details_external is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTDETAILSHEADER: {
          if ("layout/fragment_contact_details_header_0".equals(tag)) {
            return new FragmentContactDetailsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_details_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTDETAILSINTERNAL: {
          if ("layout/fragment_contact_details_internal_0".equals(tag)) {
            return new FragmentContactDetailsInternalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_details_internal is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout is unknown; every known layout either returns a binding or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout, only the first view's tag is checked for null. After that check, the
    // method returns null in every case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the table, because HashMap.get would simply find
    // nothing.
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same value used for layouts not handled here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table. Ids 0 to 25 give their
    // property names, such as 16 giving "name".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table lives in a nested class, so it is filled on first use by convertBrIdToString rather
   * than when the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * There are 26 entries, one for each id from 0 to 25, in step with BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "callNumber");
      sKeys.put(3, "conference");
      sKeys.put(4, "contact");
      sKeys.put(5, "data");
      sKeys.put(6, "duration");
      sKeys.put(7, "email");
      sKeys.put(8, "externalContact");
      sKeys.put(9, "isCustomerInCall");
      sKeys.put(10, "isExternal");
      sKeys.put(11, "isFavorite");
      sKeys.put(12, "isMobileIpEnabled");
      sKeys.put(13, "isProfilePhotoAdmin");
      sKeys.put(14, "mainNumber");
      sKeys.put(15, "mobile");
      sKeys.put(16, "name");
      sKeys.put(17, "pin");
      sKeys.put(18, "queue");
      sKeys.put(19, "showDetail");
      sKeys.put(20, "status");
      sKeys.put(21, "statusAndTimeText");
      sKeys.put(22, "statusText");
      sKeys.put(23, "title");
      sKeys.put(24, "typeColor");
      sKeys.put(25, "work");
    }
  }

  /**
   * Like InnerBrLookup, this table is filled only when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // Each key is the exact tag string that getDataBinder compares against for the same layout.
      sKeys.put("layout/activity_contact_details_0", R.layout.activity_contact_details);
      sKeys.put("layout/activity_directory_lookup_0", R.layout.activity_directory_lookup);
      sKeys.put("layout/activity_edit_contact_0", R.layout.activity_edit_contact);
      sKeys.put("layout/activity_main_number_details_0", R.layout.activity_main_number_details);
      sKeys.put("layout/activity_queue_details_0", R.layout.activity_queue_details);
      sKeys.put("layout/fragment_conference_details_header_0", R.layout.fragment_conference_details_header);
      sKeys.put("layout/fragment_contact_details_external_0", R.layout.fragment_contact_details_external);
      sKeys.put("layout/fragment_contact_details_header_0", R.layout.fragment_contact_details_header);
      sKeys.put("layout/fragment_contact_details_internal_0", R.layout.fragment_contact_details_internal);
    }
  }
}
