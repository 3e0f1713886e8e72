/*
 * Drives Player through its public entry points: loadPlayer followed by nextMove, and main fed
 * through swapped standard input and output. Each test gets a fresh temporary directory, so an
 * update file exists only if the test writes it.
 */
package caltalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerTest {

    @TempDir
    Path dir;

    @Test
    void nextMoveAfterLoadPlayer() {
        Player player = new Player();
        // The file is never created here, so this checks that nextMove still answers after
        // loadPlayer finds nothing to replay.
        player.loadPlayer(dir.resolve("absent.txt").toString());
        int rest = player.nextMove(10, 0, 10);
        // Accepts any money value from 0 up to 9, below the 10 given as moneyA.
        assertTrue(rest >= 0 && rest < 10, "rest " + rest);
        // p = 4 is left etat 1 and right etat 1
        assertTrue(player.nextMove(6, 4, 6) < 6);
        // a position that the tree lacks keeps moneyA
        assertEquals(11, player.nextMove(11, 0, 10));
    }

    @Test
    void loadPlayerReplaysUpdateFile() throws Exception {
        // A single update line; the assertion below expects its first number, 7, to come back as
        // the move for moneyA 10, p 0, moneyB 10.
        Path update = Files.writeString(dir.resolve("update.txt"), "7 1 0 9 1\n");
        Player player = new Player();
        player.loadPlayer(update.toString());
        assertEquals(7, player.nextMove(10, 0, 10));
    }

    @Test
    void mainPlaysOneGameFromStandardInput() throws Exception {
        Path update = dir.resolve("update.txt");
        // Saved so the finally block can put back the process-wide streams even if main throws;
        // otherwise later tests would read and print through the replaced ones.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // a refused bid, then 10 and nothing more: the program wins with bids of 1
            System.setIn(new ByteArrayInputStream("20\n10\n0\n0\n0\n".getBytes()));
            // Autoflush is on, so printed holds every line main wrote by the time it is read.
            System.setOut(new PrintStream(printed, true));
            Player.main(new String[] {update.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("le reste!\napres 10 00 10\n"), printed.toString());
        // main writes one line per round to the update file: four lines here, with the first
        // number falling 9, 8, 7, 6 as each bid of 1 is spent.
        assertEquals("9 0 1 0 1\n8 1 1 0 1\n7 2 1 0 1\n6 3 1 0 1\n", Files.readString(update));
    }
}
