/*
 * Supplies DeviceListAdapter instances for dependency injection. Each get() builds a new adapter
 * from the module holder, item factory and selection subject providers, then runs the members
 * injector on it before returning it.
 */
package com.yahoo.video.connect.ui.dialog.items;

import com.yahoo.video.connect.pairing.countdown.PairingCountdown;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.subjects.BehaviorSubject;

public final class DeviceListAdapterFactory
  implements Factory<DeviceListAdapter>
{
  private final MembersInjector<DeviceListAdapter> adapterLazy;
  private final Provider<ModuleHolder> session;
  private final Provider<ItemFactory> itemFactory;
  private final Provider<BehaviorSubject<PairingCountdown>> subject;
  
  /**
   * The injector and providers are checked for null only when Java assertions are enabled.
   */
  private DeviceListAdapterFactory(MembersInjector<DeviceListAdapter> paramMembersInjector, Provider<ModuleHolder> paramProvider, Provider<ItemFactory> paramProvider1, Provider<BehaviorSubject<PairingCountdown>> paramProvider2)
  {
    assert paramMembersInjector != null;
    this.adapterLazy = paramMembersInjector;
    assert paramProvider != null;
    this.session = paramProvider;
    assert paramProvider1 != null;
    this.itemFactory = paramProvider1;
    assert paramProvider2 != null;
    this.subject = paramProvider2;
  }
  
  public static Factory<DeviceListAdapter> create(MembersInjector<DeviceListAdapter> paramMembersInjector, Provider<ModuleHolder> paramProvider, Provider<ItemFactory> paramProvider1, Provider<BehaviorSubject<PairingCountdown>> paramProvider2)
  {
    return new DeviceListAdapterFactory(paramMembersInjector, paramProvider, paramProvider1, paramProvider2);
  }
  
  @Override
  public DeviceListAdapter get()
  {
    // MembersInjectors.injectMembers hands the new instance to adapterLazy and returns that same
    // instance. Construction, including the adapter's subscription to the subject, happens before
    // field injection.
    return MembersInjectors.injectMembers(this.adapterLazy, new DeviceListAdapter(this.session.get(), this.itemFactory.get(), this.subject.get()));
  }
}
