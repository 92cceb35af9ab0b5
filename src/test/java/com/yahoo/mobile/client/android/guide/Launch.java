package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, under Robolectric: starts the application and one activity, lets the main looper run
 * until the screen settles, prints it, then runs the given steps, printing the screen after each.
 *
 * mvn -q test -Dtest=Launch -Dlaunch.activity=FeedActivity [-Dlaunch.action=..] [-Dlaunch.data=..]
 *     [-Dlaunch.extras=key=value,key=value] [-Dlaunch.steps="click:name;menu:action_search;follow;back"]
 *
 * Steps: click:ID-or-text, longclick:ID-or-text, type:ID=text, query:text, menu:ID-or-title,
 * drawer (opens it), drawer:ID-or-title, back, follow, broadcast:ACTION[|DATA][|key=value,...], wait:MILLIS,
 * open:URI, notification:N, swipe:TEXT, drag:TEXT>TEXT, pause, resume, clock:MILLIS.
 * The stand-in servers of stubs/ start first on 127.0.0.1; the setting guide.server points the app at them
 * (-Dlaunch.stubs=off leaves them stopped: the app then reaches nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    private Activity activity;
    private ActivityController<? extends Activity> controller;
    private String lastToast;
    private Dialog lastDialog;

    /** Before the application starts: the stand-in servers, and the setting that points the app at them. */
    @BeforeClass
    public static void startServers() throws Exception {
        // The device's serial: the app derives its B cookie from it, and the stand-in's users data holds
        // this device's profile.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "guide-device");
        if (!"off".equals(System.getProperty("launch.stubs"))) {
            StubServer.start();
        }
    }

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch.activity", "");
        if (name.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        String action = System.getProperty("launch.action", "");
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        String data = System.getProperty("launch.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        putExtras(intent, System.getProperty("launch.extras", ""));
        String className = name.contains(".") ? name : getClass().getPackage().getName() + "." + name;
        intent.setClassName(RuntimeEnvironment.getApplication(), className);
        start(intent);
        print();
        for (String step : System.getProperty("launch.steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("\n>>> " + step.trim());
                run(step.trim());
                print();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(cls, intent).setup();
        activity = controller.get();
    }

    private void run(String step) throws Exception {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        Application app = RuntimeEnvironment.getApplication();
        switch (verb) {
            case "click": {
                View view = find(arg);
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
                break;
            }
            case "longclick":
                find(arg).performLongClick();
                break;
            case "type": {
                int eq = arg.indexOf('=');
                ((EditText) find(arg.substring(0, eq))).setText(arg.substring(eq + 1));
                break;
            }
            case "query":
                ((SearchView) findByClass(root(), SearchView.class)).setQuery(arg, true);
                break;
            case "menu":
                shadowOf(activity).clickMenuItem(menuId(arg, shadowOf(activity).getOptionsMenu()));
                break;
            case "drawer": {
                DrawerLayout drawer = (DrawerLayout) findByClass(root(), DrawerLayout.class);
                drawer.openDrawer(GravityCompat.START, false);
                if (arg.isEmpty()) {
                    break;
                }
                settle();
                NavigationView nav = (NavigationView) findByClass(root(), NavigationView.class);
                nav.getMenu().performIdentifierAction(menuId(arg, nav.getMenu()), 0);
                // No frames are drawn here, so the drawer's closing slide is finished at once.
                drawer.closeDrawer(GravityCompat.START, false);
                break;
            }
            case "back":
                activity.onBackPressed();
                break;
            case "follow": {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    System.out.println("(no started activity to follow)");
                    return;
                }
                start(next);
                break;
            }
            case "broadcast": {
                String[] parts = arg.split("\\|");
                Intent b = new Intent(parts[0]);
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    b.setData(Uri.parse(parts[1]));
                }
                if (parts.length > 2) {
                    putExtras(b, parts[2]);
                }
                app.sendBroadcast(b);
                if (b.getData() != null) {
                    // Robolectric registers manifest receivers without their data filters, so an intent
                    // with data reaches them the way the package manager resolves it.
                    for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(b, 0)) {
                        ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, b);
                    }
                }
                break;
            }
            case "wait":
                Thread.sleep(Long.parseLong(arg));
                break;
            case "open": {
                // A link the user follows: the VIEW intent goes to the activity the manifest resolves for it.
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(arg));
                ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
                if (target == null) {
                    throw new IllegalArgumentException("no activity for " + arg);
                }
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                start(link);
                break;
            }
            case "notification": {
                // The tap sends the content intent; the system takes an auto-cancel notification away.
                StatusBarNotification tapped = notifications()[Integer.parseInt(arg) - 1];
                tapped.getNotification().contentIntent.send();
                if ((tapped.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    notificationManager().cancel(tapped.getTag(), tapped.getId());
                }
                break;
            }
            case "swipe": {
                // The row moves off to the left, as a finger takes it.
                View row = row(arg);
                Screens.swipeLeft((ViewGroup) row.getParent(), row);
                break;
            }
            case "drag": {
                // The finger holds the first row's drag handle and lets go a little past the second row.
                String[] rows = arg.split(">");
                View row = row(rows[0]);
                View handle = row.findViewById(activity.getResources().getIdentifier("drag_handle", "id",
                        activity.getPackageName()));
                Screens.drag((ViewGroup) row.getParent(), handle, row(rows[1]).getTop() - row.getTop());
                break;
            }
            case "pause":
                controller.pause().stop();
                break;
            case "resume":
                // Restarts, starts and resumes the activity.
                controller.restart().resume();
                break;
            case "clock":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /** The list row holding the view with this text: the view's ancestor that is a child of a list. */
    private View row(String text) {
        View view = findByText(root(), text);
        while (view != null && !(view.getParent() instanceof RecyclerView
                || view.getParent() instanceof AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new IllegalArgumentException("no list row holds " + text);
        }
        return view;
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static StatusBarNotification[] notifications() {
        return notificationManager().getActiveNotifications();
    }

    /** The intent, with its data and extras in full. */
    private static String describe(Intent intent) {
        return intent + (intent.getData() != null ? " data " + intent.getData() : "")
                + (intent.getExtras() != null ? " extras " + intent.getExtras() : "");
    }

    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    /** Runs the main looper until the printed screen stops changing, within about eight seconds. */
    private void settle() throws InterruptedException {
        String before = null;
        int same = 0;
        for (int i = 0; i < 80 && same < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String now = activity.getWindow() == null ? "" : tree(root(), "");
            same = now.equals(before) ? same + 1 : 0;
            before = now;
            Thread.sleep(100);
        }
    }

    private void print() throws InterruptedException {
        settle();
        System.out.println("== " + activity.getClass().getName() + "  title: " + activity.getTitle()
                + (activity.isFinishing() ? "  (finishing)" : ""));
        System.out.print(tree(root(), "  "));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    dialog = ((DialogFragment) fragment).getDialog();
                }
            }
        }
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            System.out.println("-- dialog:");
            System.out.print(tree(dialog.getWindow().getDecorView(), "  "));
            lastDialog = dialog;
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("-- toast: " + toast);
            lastToast = toast;
        }
        StatusBarNotification[] posted = notifications();
        for (int i = 0; i < posted.length; i++) {
            Notification notification = posted[i].getNotification();
            System.out.println("-- notification " + (i + 1) + ": \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\""
                    + (notification.contentIntent != null
                            ? " tap: " + describe(shadowOf(notification.contentIntent).getSavedIntent()) : ""));
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null) {
            System.out.println("-- started: " + describe(next));
        }
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private String tree(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            sb.append(" url=").append(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view.getContentDescription() != null) {
            sb.append(" [").append(view.getContentDescription()).append(']');
        }
        if (!view.isEnabled()) {
            sb.append(" disabled");
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            sb.append(" checked");
        }
        if (view.isSelected()) {
            sb.append(" selected");
        }
        sb.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(tree(group.getChildAt(i), indent + "  "));
            }
        }
        return sb.toString();
    }

    private View find(String idOrText) {
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        View found = id != 0 ? findById(root(), id) : null;
        if (found == null && lastDialog != null && lastDialog.isShowing()) {
            found = id != 0 ? findById(lastDialog.getWindow().getDecorView(), id) : null;
            if (found == null) {
                found = findByText(lastDialog.getWindow().getDecorView(), idOrText);
            }
        }
        if (found == null) {
            found = findByText(root(), idOrText);
        }
        if (found == null) {
            throw new IllegalArgumentException("no visible view " + idOrText);
        }
        return found;
    }

    private static View findById(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findById(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The view whose text or description is the given text, where a finger on it lands: itself when it is
     * clickable, else the clickable view inside it under its centre (a tile's image), else the nearest
     * clickable view above it.
     */
    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
            if (!view.isClickable()) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                View inside = clickableAt(view, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                if (inside != null) {
                    return inside;
                }
            }
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            return v.isClickable() ? v : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The topmost clickable view at or inside this one under the point (window coordinates). */
    private static View clickableAt(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = clickableAt(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static View findByClass(View view, Class<?> cls) {
        if (cls.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByClass(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int menuId(String idOrTitle, android.view.Menu menu) {
        int id = activity.getResources().getIdentifier(idOrTitle, "id", activity.getPackageName());
        if (id != 0) {
            return id;
        }
        for (int i = 0; i < menu.size(); i++) {
            if (idOrTitle.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i).getItemId();
            }
        }
        throw new IllegalArgumentException("no menu item " + idOrTitle);
    }
}
