/*
 * Shows device rows in a RecyclerView, each backed by a PairingCountdown stored in insertion order
 * under a string key. The row count is one more than the item count: every item but the last gets
 * a DeviceView, the last item gets a PlayLocallyView, and a HelpView ends the list. Each value
 * emitted on the subject passed to the constructor is handed to deselectOthers, which stops the
 * live countdowns of the other items and refreshes their rows.
 */
package com.yahoo.video.connect.ui.dialog.items;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.video.connect.pairing.countdown.PairingCountdown;
import com.yahoo.video.connect.pairing.devices.DeviceListView;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public final class DeviceListAdapter
  extends RecyclerView.Adapter
{
  private final ModuleHolder pairingSession;
  public final ItemFactory itemFactory;
  public final Map<String, PairingCountdown> items = new LinkedHashMap();
  
  public DeviceListAdapter(ModuleHolder paramModuleHolder, ItemFactory paramItemFactory, BehaviorSubject<PairingCountdown> paramBehaviorSubject)
  {
    this.pairingSession = paramModuleHolder;
    this.itemFactory = paramItemFactory;
    // A BehaviorSubject gives a new subscriber its latest value at once. A selection made before
    // construction is therefore replayed here while items is still empty, and that call does
    // nothing.
    paramBehaviorSubject.subscribe(new Action1<PairingCountdown>()
    {
      @Override
      public void call(PairingCountdown paramAnonymousPairingCountdown)
      {
        DeviceListAdapter.this.deselectOthers(paramAnonymousPairingCountdown);
      }
    });
  }
  
  @Override
  public int getItemCount()
  {
    // Example: with three items the count is four. Positions 0 and 1 are device rows, 2 is the
    // play-locally row and 3 is the help row. With no items, the single row is the help row.
    return this.items.size() + 1;
  }
  
  // 0: device row, 1: play-locally row (last item), 2: help row after the items
  @Override
  public int getItemViewType(int paramInt)
  {
    if (paramInt == this.items.size()) {
      return 2;
    }
    if (paramInt == this.items.size() - 1) {
      return 1;
    }
    return 0;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramv, final int paramInt)
  {
    final BoundHolders.BoundViewHolder viewHolder = (BoundHolders.BoundViewHolder)paramv;
    if (paramInt < this.items.size()) {
      // Observable.from walks the map values in insertion order, and elementAt picks the one at
      // this position. No scheduler is involved, so the holder is bound before this method
      // returns. The help row sits at the position equal to the size and is skipped.
      Observable.from(this.items.values()).elementAt(paramInt).subscribe(new Action1<PairingCountdown>()
      {
        @Override
        public void call(PairingCountdown paramAnonymousPairingCountdown)
        {
          viewHolder.data = paramAnonymousPairingCountdown;
          if (viewHolder.extra != null) {
            viewHolder.extra.bind(paramAnonymousPairingCountdown);
          }
        }
      });
    }
  }
  
  /**
   * Rows report selections while the list is attached. A null listener means the list was
   * detached: every running countdown stops, so none of them selects a device afterwards.
   */
  public void setListener(DeviceListView.DeviceSelectedListener paramDeviceSelectedListener)
  {
    if (paramDeviceSelectedListener == null) {
      for (PairingCountdown localPairingCountdown : this.items.values()) {
        if (localPairingCountdown.countdownSubscription != null) {
          localPairingCountdown.countdownSubscription.unsubscribe();
        }
      }
    }
  }
  
  // Stops the running countdown of every other item and refreshes its row
  public void deselectOthers(PairingCountdown paramPairingCountdown)
  {
    // i tracks each value's adapter position in the same insertion order that onBindViewHolder
    // uses, so notifyItemChanged refreshes the matching row.
    int i = 0;
    for (PairingCountdown localPairingCountdown : this.items.values())
    {
      if (localPairingCountdown != paramPairingCountdown)
      {
        boolean bool;
        // Only items with a live subscription are touched; a null or already unsubscribed
        // subscription leaves the row unchanged and unnotified.
        if ((localPairingCountdown.countdownSubscription != null) && (!localPairingCountdown.countdownSubscription.isUnsubscribed()))
        {
          localPairingCountdown.countdownSubscription.unsubscribe();
          localPairingCountdown.startCountdown();
          bool = true;
        }
        else
        {
          bool = false;
        }
        if (bool) {
          notifyItemChanged(i);
        }
      }
      i += 1;
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    // Types 0 and 1 both use the device layout, through DeviceView and its subclass; any other
    // type yields a help row.
    if (paramInt == 0) {
      return new BoundHolders.BoundViewHolder(new DeviceView(paramViewGroup));
    }
    if (paramInt == 1) {
      return new BoundHolders.BoundViewHolder(new PlayLocallyView(paramViewGroup));
    }
    return new BoundHolders.BoundViewHolder(new HelpView(paramViewGroup));
  }
}
