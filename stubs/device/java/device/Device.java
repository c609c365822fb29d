// Stand-in for a phone with the app installed, driven by typed commands on standard input.
package device;

import com.alronia.activity.MainActivity;

import com.sinch.android.rtc.SinchClient;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;

import stubserver.StubServer;

/**
 * Stand-in for a phone with the app installed: starts the server stand-in on 127.0.0.1, points
 * the app's server setting at it, and runs the app under Robolectric from its launcher, driven by
 * commands typed on standard input (one a line):
 * <pre>
 *   tap ID [N]        taps the (N-th) shown view with this id name
 *   type ID TEXT      types TEXT into a field
 *   select ID N       picks item N of a spinner or of a field's suggestions, or gives a rating bar N stars
 *   pull ID           pulls a list down to refresh it
 *   marker N          taps the N-th marker on the map shown
 *   drawer ITEM       picks a drawer item by its id name
 *   drawer            taps the toolbar's menu icon (opens the drawer)
 *   back              the back key
 *   wait [MS]         lets MS milliseconds pass (default 3000) and waits until the app is idle
 *   screen            prints the activity, fragments and shown texts with their id names
 *   png FILE          saves the screen as a PNG
 *   server COMMAND    a command of the server stand-in (what a doctor does in the other app)
 *   push TYPE COUNT   a push message arrives (its type and unread count)
 *   call USER FROM    a video call from FROM arrives for the calling user name USER
 *   quit
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.TaskShadowActivity.class, Host.DeviceGeocoder.class}, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    /** Runs the app; an argument gives the server stand-in's port (default: any free one). */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("device.port", args.length > 0 ? args[0] : "0");
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs inside Robolectric's sandbox, where the app's classes live. */
    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(Integer.parseInt(System.getProperty("device.port", "0")));
        Host.pointAppAt(server.url());
        System.out.println("server stand-in at " + server.url());
        try {
            drive(server);
        } finally {
            server.stop();
        }
    }

    private void drive(StubServer server) throws Exception {
        Host host = new Host(server::busy);
        host.launch(MainActivity.class, null);
        System.out.println("started: " + host.describeTop() + " (type 'screen', 'quit', ...)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                switch (words[0]) {
                    case "tap":
                        host.tap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                        break;
                    case "type":
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "select":
                        host.select(words[1], Integer.parseInt(words[2]));
                        break;
                    case "pull":
                        host.pull(words[1]);
                        break;
                    case "drawer":
                        if (words.length > 1) {
                            host.drawer(words[1]);
                        } else {
                            host.menu();
                        }
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        // The app's clock moves MS at once in 100 ms steps, not in real time as on
                        // a phone.
                        host.advance(words.length > 1 ? Long.parseLong(words[1]) : 3000);
                        break;
                    case "screen":
                        System.out.print(host.screen());
                        break;
                    case "png":
                        host.png(new File(words[1]));
                        System.out.println("saved " + words[1]);
                        break;
                    case "server":
                        System.out.println(server.command(line.trim().substring(6).trim()));
                        host.settle();
                        break;
                    case "marker":
                        host.marker(Integer.parseInt(words[1]));
                        break;
                    case "push":
                        host.push(words[1], words.length > 2 ? words[2] : "0");
                        break;
                    case "call":
                        System.out.println(SinchClient.receiveIncomingCall(words[1], words[2], new HashMap<String, String>()) == null
                                ? "no calling client is started for " + words[1] : "the call rings");
                        host.settle();
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("unknown command: " + words[0]);
                }
                // A phone would show its home screen here, but the driver simply ends.
                if (host.top() == null) {
                    System.out.println("the app has closed");
                    return;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }
}
