// Stands in for the referee program that calls Player in a tournament, which is not available here:
// it does the referee's part for one move and no more.
// java -cp target/classes examples/Referee.java <updateFile> <moneyA> <p> <moneyB>
import caltalia.Player;

/**
 * Builds a Player, prints what getAuteur returns, replays the update file named by the first
 * argument through loadPlayer, then prints the nextMove answer for moneyA, p and moneyB parsed
 * from the other three arguments.
 */
public class Referee {

    public static void main(String[] args) {
        Player player = new Player();
        System.out.println(player.getAuteur());
        player.loadPlayer(args[0]);
        System.out.println(player.nextMove(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3])));
    }
}
