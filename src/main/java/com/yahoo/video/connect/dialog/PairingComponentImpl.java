/*
 * Builds the pairing dialog's object graph from a PairDeviceModule, entirely in the constructor.
 * onDialogCreated then fills a PairingDialog with the presenter and moduleHolder. dialog, device
 * and context come straight from the module; context feeds deviceManager and inputMethodManager.
 * These, with stringSubject and inputHelper, feed pairingController and pinEntryView, which meet
 * in presenter. Providers wrapped in DoubleCheck compute once on the first get and keep that
 * instance. inputHelper and sdkContextProvider are left uncached.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.DoubleCheck;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.context.factory.ContextHolder;
import com.yahoo.video.connect.context.factory.ContextHolderFactory;
import com.yahoo.video.connect.sharing.factory.ConnectParamsFactory;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.sharing.factory.SdkContext;
import com.yahoo.video.connect.sharing.factory.SdkContextFactory;
import com.yahoo.video.connect.sharing.factory.SdkContextMembersInjector;
import com.yahoo.video.connect.pairing.devices.PairDialogPresenter;
import com.yahoo.video.connect.pairing.devices.PairingDialogFactory;
import com.yahoo.video.connect.pairing.devices.PairingController;
import com.yahoo.video.connect.pairing.devices.PairingController_Factory;
import com.yahoo.video.connect.pairing.devices.PinEntryView;
import com.yahoo.video.connect.pairing.devices.PinEntryViewFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

import rx.subjects.BehaviorSubject;

public final class PairingComponentImpl implements PairingCallback {
	private Provider<Dialog> dialog;
	private Provider<Device> device;
	private Provider<Context> context;
	private Provider<DeviceManager> deviceManager;
	private Provider<BehaviorSubject<String>> stringSubject;
	private Provider<PairingController> pairingController;
	private Provider<PairingDialog.Listener> callback;
	private Provider<InputMethodManager> inputMethodManager;
	private Provider<ContextHolder> inputHelper;
	private Provider<PinEntryView> pinEntryView;
	private Provider<YSNSnoopy> snoopy;
	private Provider<TelemetryTracker> shareClient;
	private MembersInjector<SdkContext> sdkContextMembersInjector;
	private Provider<SdkContext> sdkContextProvider;
	private Provider<ModuleHolder> moduleHolder;
	private Provider<PairDialogPresenter> presenter;
	private MembersInjector<PairingDialog> pairingDialogMembersInjector;

	/**
	 * The byte argument is ignored. It only gives this package-visible constructor a signature
	 * distinct from the private one.
	 */
	PairingComponentImpl(Builder builder, byte unused) {
		this(builder);
	}

	private PairingComponentImpl(Builder builder) {
		assert builder != null;
		// Each create call takes fields assigned on earlier lines. Reordering the lines would pass
		// null providers to the factories.
		this.dialog = DoubleCheck.provider(DialogFactory.create(builder.module));
		this.device = DoubleCheck.provider(SdkObjectFactory.create(builder.module));
		this.context = DoubleCheck.provider(ContextFactory.create(builder.module));
		this.deviceManager = DoubleCheck.provider(SdkHelperFactory.create(builder.module, context));
		// Because this is cached, pairingController and pinEntryView receive the same subject
		// instance.
		this.stringSubject = DoubleCheck.provider(StringSubjectFactory.create(builder.module));
		this.pairingController = DoubleCheck.provider(PairingController_Factory.create(deviceManager, stringSubject, device));
		this.callback = DoubleCheck.provider(UiHelperFactory.create(builder.module));
		this.inputMethodManager = DoubleCheck.provider(InputMethodManagerFactory.create(builder.module, context));
		// Not wrapped in DoubleCheck, so the component keeps no single shared ContextHolder.
		this.inputHelper = ContextHolderFactory.create(context);
		this.pinEntryView = DoubleCheck.provider(PinEntryViewFactory.create(dialog, stringSubject, inputMethodManager, inputHelper));
		this.snoopy = DoubleCheck.provider(SnoopyFactory.create(builder.module));
		this.shareClient = DoubleCheck.provider(ShareClientFactory.create(builder.module));
		// The same SdkContext chain as in ConnectComponentImpl, but fed by this module's own
		// snoopy and share-client factories.
		this.sdkContextMembersInjector = SdkContextMembersInjector.create(snoopy, shareClient, ConnectParamsFactory.instance());
		this.sdkContextProvider = SdkContextFactory.create(sdkContextMembersInjector);
		this.moduleHolder = DoubleCheck.provider(PairDeviceModule_ProvidePairingDeviceFactory.create(builder.module, sdkContextProvider));
		this.presenter = DoubleCheck.provider(PairingDialogFactory.create(dialog, device, pairingController, callback, pinEntryView, moduleHolder));
		// Assigned last, because it needs both presenter and moduleHolder.
		this.pairingDialogMembersInjector = PairingDialog_MembersInjector.create(presenter, moduleHolder);
	}

	public static Builder builder() {
		return new Builder((byte) 0);
	}

	@Override
	public final void onDialogCreated(final PairingDialog instance) {
		pairingDialogMembersInjector.injectMembers(instance);
	}

	public static final class Builder {
		/**
		 * Read only in the constructor. Later changes do not reach an existing component.
		 */
		PairDeviceModule module;

		Builder(byte unused) {
			this();
		}

		private Builder() {}
	}
}
