package me.calteDor.codes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.UnaryOperator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Each test runs the stand-in server in a fresh folder with the plugin loaded from plugin.yml, as the start command does. */
class LoginCodesTest {

	@TempDir
	File folder;

	/** Edits config.yml when the stand-in reads /logincodes reload, as an admin would while the server runs. */
	private UnaryOperator<String> editBeforeReload = UnaryOperator.identity();

	/**
	 * Runs one server lifetime over the given lines and returns everything it printed; UTF-8 on
	 * both sides keeps the § colour codes intact.
	 */
	private String session(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BufferedReader in = new BufferedReader(new StringReader(String.join("\n", lines) + "\nstop\n")) {
			@Override
			public String readLine() throws IOException {
				String line = super.readLine();
				if ("/logincodes reload".equals(line)) {
					Files.writeString(config(), editBeforeReload.apply(Files.readString(config())));
				}
				return line;
			}
		};
		// target/classes is passed as a folder of classes, so plugin.yml and the default
		// config.yml come from the built resources.
		StandInServer.run(folder, new File("target/classes"), in, new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	private static void assertHas(String output, String... lines) {
		for (String line : lines) {
			// An expected line must equal a whole output line, including its [name] or [console]
			// prefix; the order of lines is not checked.
			assertTrue(output.lines().anyMatch(line::equals), "no line '" + line + "' in:\n" + output);
		}
	}

	private Path config() {
		return folder.toPath().resolve("plugins/LoginCodes/config.yml");
	}

	@Test
	void enablesWritesConfigAndAnswersLogincodes() throws Exception {
		assertHas(session(), "[console] §aLoginCodes has enabled!", "[console] §aLoginCodes has been disabled.");
		assertTrue(Files.readString(config()).contains("first-join-code: '4123'"));
		// Renaming no-chat removes that key; the assertion after the next session shows that the
		// default text is written back.
		Files.writeString(config(), Files.readString(config()).replace("no-chat:", "old-key:"));
		assertHas(session("/logincodes info", "/logincodes reload", "/logincodes nothing"),
				"[console] §b§lLoginCodes v1.2 by §3§lExampleDev", "[console] §aConfig reloaded.", "[console] §cUnknown sub-command.");
		assertTrue(Files.readString(config()).contains("no-chat: '&cLog in before you chat, %name%.'"));
		// Changing the message only while the server runs shows that /logincodes reload makes the
		// plugin use the edited config at once.
		editBeforeReload = text -> text.replace("You are logged in", "Welcome in");
		assertHas(session("join alice", "/logincodes reload", "alice: /login 4123"), "[alice] §aWelcome in, alice.");
	}

	@Test
	void joinsFirstReturningAndWithCodeGone() throws Exception {
		assertHas(session("join alice", "alice: /login 4123", "pickup alice"),
				"[alice] §aWelcome, alice! Your login code is §e4123§a: log in with §e/login <code>§a and change it with §e/setlogin <old code> <new code>§a.",
				"[alice] §aYou are logged in, alice.", "alice can pick up items");
		// The same name in a second session counts as a return; with logout-on-disconnect true,
		// alice starts logged out again, cannot pick up items and has her command cancelled.
		assertHas(session("join alice", "pickup alice", "alice: /getlogin"),
				"[alice] §eWelcome back, alice! Log in with §6/login <code>§e.",
				"[alice] title: §6Welcome, alice / §eLog in with /login <code>", "alice cannot pick up items",
				"[alice] §cLog in first with §e/login <code>§c, alice.", "command of alice cancelled");
		// With logout-on-disconnect false, one login carries into the next session, so alice's
		// move is not cancelled.
		Files.writeString(config(), Files.readString(config()).replace("logout-on-disconnect: true", "logout-on-disconnect: false"));
		session("join alice", "alice: /login 4123");
		assertHas(session("join alice", "move alice"), "move of alice went through");
		// Deleting config.yml loses the stored code, and the join message tells alice her code is
		// back to the first-join value 4123.
		Files.delete(config());
		assertHas(session("join alice"), "[alice] §cYour login code was missing, alice, so it is §e4123§c again. Log in with §e/login <code>§c.",
				"[alice] title: §6Welcome, alice / §eLog in with /login <code>");
	}

	@Test
	void logsIn() throws Exception {
		assertHas(session("join alice", "alice: /login 1", "alice: /login", "alice: /login 4123", "alice: /login 4123", "/login 4123"),
				"[alice] §cWrong login code, alice.", "[alice] §4Usage: §c/login <code>", "[alice] §aYou are logged in, alice.",
				"[alice] §cYou are already logged in. To log out, use /logout.", "[console] §4Error: §cOnly players can run this command.");
		// Drops every two-space-indented entry whose value is '4123', which removes alice's stored
		// code, so her next login creates one.
		editBeforeReload = text -> text.replaceAll("(?m)^  \\S+: '4123'\n", "");
		assertHas(session("join alice", "/logincodes reload", "alice: /login 4123"),
				"[alice] §7You do not have a login code! Just created one: 4123", "[alice] §aYou are logged in, alice.");
	}

	@Test
	void refusesChatMovingAndClicksUntilLoggedIn() throws Exception {
		// dan is online only to receive carol's chat; the [dan] line shows that the message was
		// broadcast once she had logged in.
		assertHas(session("join carol", "join dan", "carol: hello", "move carol", "click carol", "carol: /login 4123", "carol: hello", "move carol", "click carol"),
				"[carol] §cLog in before you chat, carol.", "chat of carol cancelled", "move of carol cancelled", "click of carol cancelled",
				"[dan] <carol> hello", "move of carol went through", "click of carol went through");
	}

	@Test
	void logsOutSelfAndOthers() throws Exception {
		// bob is an operator and alice is not, so only bob can log another player out; being
		// logged out also stops alice picking up items.
		assertHas(session("op bob", "join alice", "join bob", "alice: /login 4123", "bob: /login 4123", "alice: /logout", "alice: /login 4123",
				"alice: /logout bob", "bob: /logout alice", "pickup alice"),
				"[alice] §eYou are logged out, alice. Log in again with §6/login 4123§e.",
				"[alice] §4You don't have permission to log others out!",
				"[bob] §aalice has been logged out.", "[alice] §cYou have been logged out by bob.", "alice cannot pick up items");
	}

	@Test
	void setsOwnCodeThatLastsARestart() throws Exception {
		// 7$7 puts a $ in a code, which must survive the messages that quote it; the next session
		// logs in with it, so the change reached config.yml.
		assertHas(session("join alice", "alice: /login 4123", "alice: /setlogin 1 77", "alice: /setlogin 4123 77", "alice: /setlogin 77 7$7", "alice: /logout"),
				"[alice] §cWrong login code, alice.", "[alice] §aYour login code is changed from §e4123§a to §e77§a, alice.",
				"[alice] §aYour login code is changed from §e77§a to §e7$7§a, alice.", "[alice] §eYou are logged out, alice. Log in again with §6/login 7$7§e.");
		assertHas(session("join alice", "alice: /login 7$7"), "[alice] §aYou are logged in, alice.");
	}

	@Test
	void getsOwnAndOthersCodes() throws Exception {
		// alice is refused others' codes; bob, as an operator, may read alice's code but is
		// refused dave's, and dave is also an operator.
		assertHas(session("op bob", "op dave", "join alice", "join bob", "join dave", "alice: /login 4123", "bob: /login 4123",
				"alice: /getlogin", "alice: /getlogin bob", "bob: /getlogin alice", "bob: /getlogin dave"),
				"[alice] §aYour login code is: 4123", "[alice] §4You don't have permission to get others' codes!",
				"[bob] §aalice's login is 4123", "[bob] §4You don't have permission to see dave's login code!");
	}

	@Test
	void operatorsLogInSetAndResetOthers() throws Exception {
		// The console logs alice in once and is refused the second time; /setplayerlogin needs
		// operator rights, which alice lacks and bob has.
		assertHas(session("op bob", "join alice", "join bob", "bob: /login 4123", "/loginplayer alice", "move alice", "/loginplayer alice",
				"alice: /setplayerlogin bob 5", "bob: /setplayerlogin alice 55"),
				"[console] §aalice has been logged in.", "[alice] §aYou have been logged in by an operator.", "move of alice went through",
				"[console] §4Error: §calice is already logged in!", "[alice] §4You don't have permission!",
				"[bob] §aalice's login password has been set to 55");
		// The new first-join-code shows that /resetlogin uses the configured value, and the last
		// session shows that the reset code was stored.
		Files.writeString(config(), Files.readString(config()).replace("first-join-code: '4123'", "first-join-code: '1111'"));
		assertHas(session("join alice", "alice: /login 55", "/resetlogin alice"), "[alice] §aYou are logged in, alice.",
				"[console] §aalice's password has been reset! §7(1111)", "[alice] §c§lYour login password has been reset by an operator! §7(Set to 1111)");
		assertHas(session("join alice", "alice: /login 1111"), "[alice] §aYou are logged in, alice.");
	}
}
