/*
 * Wires the device chooser dialog's object graph from the DeviceChooserModule held in a Builder.
 * initialize creates the providers in dependency order, each taking only providers assigned before
 * it. Most are wrapped in DoubleCheck, which computes a value on the first get and returns that
 * same instance for the component's lifetime. itemFactoryProvider, sdkContextProvider and
 * contextHolderProvider are not cached by the component. injectMembers fills a DeviceChooserDialog
 * through an injector built from moduleHolder and presenter, which sit at the end of the chain.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import android.app.Dialog;
import android.content.Context;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.sdk.Service;
import com.yahoo.video.connect.ui.dialog.items.DeviceListAdapter;
import com.yahoo.video.connect.ui.dialog.items.DeviceListAdapterFactory;
import com.yahoo.video.connect.ui.dialog.items.ItemFactory;
import com.yahoo.video.connect.ui.dialog.items.ItemFactoryProvider;
import com.yahoo.video.connect.pairing.countdown.PairingCountdown;
import com.yahoo.video.connect.sharing.factory.ConnectParamsFactory;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.sharing.factory.SdkContext;
import com.yahoo.video.connect.sharing.factory.SdkContextFactory;
import com.yahoo.video.connect.sharing.factory.SdkContextMembersInjector;
import com.yahoo.video.connect.pairing.devices.DeviceListPresenter;
import com.yahoo.video.connect.pairing.devices.DeviceListPresenter_Factory;
import com.yahoo.video.connect.pairing.devices.DeviceListSource;
import com.yahoo.video.connect.pairing.devices.DeviceListSource_Factory;
import com.yahoo.video.connect.pairing.devices.DeviceListView;
import com.yahoo.video.connect.pairing.devices.DeviceListView_Factory;

import dagger.MembersInjector;
import javax.inject.Provider;

import rx.subjects.BehaviorSubject;

public final class ConnectComponentImpl implements Injector {
	private Provider<ItemFactory> itemFactoryProvider;
	private Provider<SdkContext> sdkContextProvider;
	private Provider<Dialog> dialog;
	private Provider<YSNSnoopy> snoopy;
	private Provider<TelemetryTracker> shareClient;
	private MembersInjector<SdkContext> sdkContextMembersInjector;
	private Provider<Integer> countdownSeconds;
	private Provider<ModuleHolder> moduleHolder;
	private Provider<Context> context;
	private Provider<BehaviorSubject<PairingCountdown>> countdownSubject;
	private Provider<DeviceManager> deviceManager;
	private Provider<CastDevice> castDevice;
	private Provider<PairingCountdown.OnCountdownFinishedListener> countdownListener;
	private MembersInjector<PairingDialog.ContextHolder> contextHolderMembersInjector;
	private Provider<DeviceListSource> deviceSource;
	private Provider<Service> service;
	private Provider<DeviceListAdapter> deviceListAdapterProvider;
	private Provider<PairingDialog.ContextHolder> contextHolderProvider;
	private MembersInjector<DeviceChooserDialog> deviceChooserDialogMembersInjector;
	private Provider<DeviceListView.DeviceSelectedListener> selectionListenerProvider;
	private Provider<DeviceListPresenter> presenter;
	private Provider<DeviceListView> deviceListViewProvider;

	/**
	 * The byte argument is ignored. It gives this package-visible entry point a signature distinct
	 * from the private constructor.
	 */
	ConnectComponentImpl(Builder builder, byte unused) {
		this(builder);
	}

	private ConnectComponentImpl(Builder builder) {
		// The assert runs only when assertions are enabled. Otherwise a null builder fails with a
		// NullPointerException when initialize reads builder.module.
		assert builder != null;
		initialize(builder);
	}

	/**
	 * The returned Builder's module field starts null. initialize passes builder.module to the
	 * factories as it stands at construction time.
	 */
	public static Builder builder() {
		return new Builder((byte) 0);
	}

	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// snoopy and shareClient must exist before sdkContextMembersInjector, which feeds
		// sdkContextProvider, which feeds moduleHolder. Moving any of these lines earlier would
		// hand null fields to a factory.
		this.snoopy = DoubleCheck.provider(ProvideSnoopyFactory.create(builder.module));
		this.shareClient = DoubleCheck.provider(ProvideShareFactory.create(builder.module));
		this.sdkContextMembersInjector = SdkContextMembersInjector.create(snoopy, shareClient, ConnectParamsFactory.instance());
		// Not wrapped in DoubleCheck, so the component does not hold one shared SdkContext.
		this.sdkContextProvider = SdkContextFactory.create(sdkContextMembersInjector);
		this.moduleHolder = DoubleCheck.provider(ProvideControllerFactory.create(builder.module, sdkContextProvider));
		this.dialog = DoubleCheck.provider(ProvideDialogFactory.create(builder.module));
		this.countdownSeconds = DoubleCheck.provider(ProvideDeviceIdFactory.create(builder.module));
		this.countdownSubject = DoubleCheck.provider(ProvideSubjectFactory.create(builder.module));
		// Depends on dialog, which must be assigned on the line above.
		this.deviceManager = DoubleCheck.provider(ProvideDeviceManagerFactory.create(builder.module, dialog));
		this.castDevice = DoubleCheck.provider(ProvideSdkConfigFactory.create(builder.module));
		// Needs deviceManager, castDevice and moduleHolder, so those three are assigned first.
		// Because each is cached, the listener sees the same instances that the adapter and view
		// use.
		this.countdownListener = DoubleCheck.provider(ProvideCallbackFactory.create(builder.module, deviceManager, castDevice, moduleHolder));
		this.selectionListenerProvider = DoubleCheck.provider(ProvideListenerFactory.create(builder.module));
		this.itemFactoryProvider = ItemFactoryProvider.create(countdownSeconds, countdownSubject, countdownListener, selectionListenerProvider, castDevice);
		// the adapter needs no members injection
		this.deviceListAdapterProvider = DoubleCheck.provider(DeviceListAdapterFactory.create((MembersInjector<DeviceListAdapter>) (MembersInjector) MembersInjectors.noOp(), moduleHolder, itemFactoryProvider, countdownSubject));
		this.context = DoubleCheck.provider(ProvideContextFactory.create(builder.module));
		// Takes the cached context provider, so every ContextHolder it fills gets the same
		// Context.
		this.contextHolderMembersInjector = ContextHolder_MembersInjector.create(context);
		this.contextHolderProvider = ProvideContextHolderFactory.create(contextHolderMembersInjector);
		// Receives the same cached dialog and deviceManager as the other providers, so the view
		// and the listener share them.
		this.deviceListViewProvider = DoubleCheck.provider(DeviceListView_Factory.create(dialog, deviceListAdapterProvider, deviceManager, contextHolderProvider));
		this.service = DoubleCheck.provider(ProvideDeviceConfigFactory.create(builder.module));
		this.deviceSource = DoubleCheck.provider(DeviceListSource_Factory.create(deviceManager, service));
		// Both the view and the source are cached, so the presenter is always paired with one view
		// and one source.
		this.presenter = DoubleCheck.provider(DeviceListPresenter_Factory.create(deviceListViewProvider, deviceSource));
		// Must stay last, because it needs both moduleHolder and presenter to be assigned.
		this.deviceChooserDialogMembersInjector = DeviceChooserDialog_MembersInjector.create(moduleHolder, presenter);
	}

	@Override
	public final void injectMembers(final DeviceChooserDialog instance) {
		deviceChooserDialogMembersInjector.injectMembers(instance);
	}

	public static final class Builder {
		/**
		 * Read only during initialize. Changing it after the component is built has no effect on
		 * the component.
		 */
		DeviceChooserModule module;

		Builder(byte unused) {
			this();
		}

		private Builder() {}
	}
}
