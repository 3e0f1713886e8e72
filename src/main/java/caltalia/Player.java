/*
 * Plays a repeated bidding game against an opponent whose bids come from standard input: each
 * round both sides spend from their remaining money, the higher bid raises that side's state by
 * one, and the first side to reach state 3 wins. Bids come from a tree of positions whose weights
 * loadPlayer learns by backing up values from terminal positions toward the root, then adjusts
 * using outcomes stored in an update file. moveNext records each position reached and, when a game
 * is won or lost, appends that trace to the same file for the next run. loadPlayer must run before
 * nextMove or moveNext, which read the tree.
 */
package caltalia;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

public class Player {

    /**
     * This program's side: its gauche fields are what tree positions are compared with, and its
     * gagne and perdu counts go into the summary that saveMe writes.
     */
    private joueur joueur1;
    /**
     * The opponent's side, matched against the droite fields of tree positions.
     */
    private joueur joueur2;
    /**
     * Stays null until loadPlayer builds it.
     */
    private tree aleisaTree;
    private int initialPrix = 10;
    private int initialEtat = 0;
    private int initialBonus = 10;
    /**
     * Number of full learning passes that apprentissage makes over the tree.
     */
    private int initialIterator = 500;
    private String fileUpdate;
    /**
     * Positions reached since the last win or loss. It is cleared only when a game is won or lost,
     * not on a draw.
     */
    private Vector<node> lstTraceNode;
    /**
     * dos writes the summary file and dos1 writes the update file. Each is reopened in append mode
     * on every write.
     */
    DataOutputStream dos;
    DataOutputStream dos1;

    /**
     * Both sides start with initialPrix as their price and remaining money and with state
     * initialEtat.
     */
    public Player() {
        lstTraceNode = new Vector();
        joueur1 = new joueur();
        joueur1.setGagne(0);
        joueur1.setNom("joueur1");
        joueur1.setPerdu(0);
        joueur1.setPrix(initialPrix);
        joueur1.setRest(initialPrix);
        joueur1.setEtat(initialEtat);

        joueur2 = new joueur();
        joueur2.setGagne(0);
        joueur2.setNom("joueur2");
        joueur2.setPerdu(0);
        joueur2.setPrix(initialPrix);
        joueur2.setRest(initialPrix);
        joueur2.setEtat(initialEtat);

        // aleisaTree is still null here, so getPrixApply returns 0 and joueur1's price stays at
        // initialPrix.
        joueur1.setPrix(initialPrix - getPrixApply(aleisaTree));
    }

    /**
     * Appends the date and joueur1's win and loss counts to a fixed file, so the file builds up
     * over runs. Stream errors are printed and ignored.
     */
    public void saveMe() {
        try {
            Date currentDate = new Date();
            File outputFile = new File("Caltalia_jxMartin_ptLeroy_Resultat.txt");
            dos = new DataOutputStream(new FileOutputStream(outputFile, true));
            dos.writeBytes("==================================================================\n");
            dos.writeBytes(String.valueOf(currentDate + "\n"));
            dos.writeBytes("Le programme de jxmartin et ptLeroy gagne : \n");
            dos.writeBytes(String.valueOf(joueur1.getGagne()));
            dos.writeBytes(" fois\n");
            dos.writeBytes("Le programme de jxmartin et ptLeroy perde : \n");
            dos.writeBytes(String.valueOf(joueur1.getPerdu()));
            dos.writeBytes(" fois\n");
            dos.writeBytes("\n==============================================================");
            dos.close();
        // Catches any error conditions.
        } catch (FileNotFoundException e) {
            System.err.println("FileStreams: " + e);
        } catch (IOException e) {
            System.err.println("FileStreams: " + e);
        }
    }

    /**
     * Writes one line per traced position in the order gaucheRest gaucheEtat droiteEtat droiteRest
     * result. For example, "7 1 0 9 1" is a win trace entry. updateFromFile reads lines back in
     * this same field order.
     */
    private void saveUpdateFile(Vector<node> trace, int isGagne) {
        try {
            File outputFile = new File(fileUpdate);
            dos1 = new DataOutputStream(new FileOutputStream(outputFile, true));

            String str;
            for (int i = 0; i < trace.size(); i++) {
                node data = trace.elementAt(i);
                //gauche l rest l etat droite r etat  r rest
                str = data.getGaucheRest() + " " + data.getGaucheEtat() + " " + data.getDroiteEtat() + " " + data.getDroiteRest() + " " + isGagne + "\n";
                dos1.writeBytes(str);
            }
            dos1.close();
        // Catches any error conditions.
        } catch (FileNotFoundException e) {
            System.err.println("FileStreams: " + e);
        } catch (IOException e) {
            System.err.println("FileStreams: " + e);
        }
    }

    /**
     * A missing file shows up as FileNotFoundException from the stream constructor; it is printed
     * and the tree keeps only its learned weights. A line with fewer than five space-separated
     * fields, or with a non-numeric field, throws an exception that is not caught here.
     */
    private void updateFromFile(String fileName, tree caltaliaTree) {
        printMessage("updating....");
        // Integer division gives 10 / 2 = 5 before the conversion to float.
        float point = initialBonus / 2;
        String dataLine = "";
        String[] arrStr;
        try {
            File inFile = new File(fileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(inFile)));
            if (!inFile.exists()) {
                return;
            }
            dataLine = br.readLine();
            while (dataLine != null) {
                dataLine.trim();
                arrStr = dataLine.split(" ");
                node data = new node();
                data.setGaucheRest(Integer.parseInt(arrStr[0]));
                data.setGaucheEtat(Integer.parseInt(arrStr[1]));
                data.setDroiteEtat(Integer.parseInt(arrStr[2]));
                data.setDroiteRest(Integer.parseInt(arrStr[3]));
                // The stored result is 1 for a win or -1 for a loss, so each matching position
                // gains 5 or loses 5.
                float bonusPoint = Float.parseFloat(arrStr[4]) * point;
                updateOneNodeFromFile(caltaliaTree, data, bonusPoint);
                dataLine = br.readLine();
            }
            br.close();
        // Catches any error conditions.
        } catch (FileNotFoundException ex) {
            System.err.println("FileStreams: " + ex);
        } catch (IOException ex) {
            System.err.println("FileStreams: " + ex);
        }
    }

    /**
     * Depth-first search. At a matching node the bonus is added and its subtree is skipped, but
     * sibling branches are still searched, so every matching position found this way gets the
     * bonus.
     */
    private void updateOneNodeFromFile(tree caltaliaTree, node data, float point) {
        if (caltaliaTree == null) {
            return;
        }
        node estimeNode = caltaliaTree.data;
        if (estimeNode.getDroiteEtat() == data.getDroiteEtat()
                && estimeNode.getDroiteRest() == data.getDroiteRest()
                && estimeNode.getGaucheEtat() == data.getGaucheEtat()
                && estimeNode.getGaucheRest() == data.getGaucheRest()) {
            caltaliaTree.data.setPoids(estimeNode.getPoids() + point);
        } else {
            for (int i = 0; i < caltaliaTree.lstEnfants.size(); i++) {
                updateOneNodeFromFile(caltaliaTree.lstEnfants.elementAt(i), data, point);
            }
        }
    }

    /**
     * Each pass walks the whole tree once, so weights move toward their targets by a step of alpha
     * per pass.
     */
    private void apprentissage(tree caltaliaTree, int nb_iterator) {
        // With 500 passes, alpha = 1 / 501, about 0.002.
        float alpha = 1 / (float) (nb_iterator + 1);
        if (caltaliaTree == null) {
            return;
        }
        for (int i = 0; i < nb_iterator; i++) {
            update(caltaliaTree, alpha);
        }
    }

    /**
     * Terminal positions are those where either side's state is 3. Each terminal position moves
     * its weight toward +bonus if joueur1 won there or -bonus if joueur2 won, then pushes 0.9
     * times its weight one level up at each ancestor in turn. An ancestor is therefore updated
     * once for each terminal position below it.
     */
    private void update(tree caltaliaTree, float alpha) {
        float gamma = 0.9f;
        int bonus = initialBonus;
        if (caltaliaTree.data.getGaucheEtat() == 3) {
            // Example with alpha 0.002 and weight 0: 0 + 0.002 * (10 - 0) = 0.02.
            float value = caltaliaTree.data.getPoids() + alpha * (bonus + gamma * 0 - caltaliaTree.data.getPoids());
            caltaliaTree.data.setPoids(value);
            tree tmpTree = caltaliaTree;
            while (tmpTree.parentNode != null) {
                // The parent moves toward gamma times the child's weight. A child weight of 0.02
                // gives 0.002 * (0.9 * 0.02) = 0.000036.
                float valueUp = tmpTree.parentNode.data.getPoids() + alpha * (0 + gamma * tmpTree.data.getPoids() - tmpTree.parentNode.data.getPoids());
                tmpTree.parentNode.data.setPoids(valueUp);
                tmpTree = tmpTree.parentNode;
            }
        } else if (caltaliaTree.data.getDroiteEtat() == 3) {
            float value = caltaliaTree.data.getPoids() + alpha * (-bonus + gamma * 0 - caltaliaTree.data.getPoids());
            caltaliaTree.data.setPoids(value);
            tree tmpTree = caltaliaTree;
            while (tmpTree.parentNode != null) {
                float valueUp = tmpTree.parentNode.data.getPoids() + alpha * (0 + gamma * tmpTree.data.getPoids() - tmpTree.parentNode.data.getPoids());
                tmpTree.parentNode.data.setPoids(valueUp);
                tmpTree = tmpTree.parentNode;
            }
        } else {
            // Terminal positions stop the descent, so only their ancestors are recursed through.
            for (int i = 0; i < caltaliaTree.lstEnfants.size(); i++) {
                update(caltaliaTree.lstEnfants.elementAt(i), alpha);
            }
        }
    }

    /**
     * On a match of all four fields, the item's poids is set to 10000. The method returns true
     * only when the node it is given matches, because the results of the recursive calls are not
     * kept.
     */
    private boolean treeContains(node item, tree caltaliaTree) {
        boolean isExisted = false;
        if (caltaliaTree == null) {
        } else {
            int count = 0;
            node node1 = caltaliaTree.data;
            if (item.getDroiteEtat() == node1.getDroiteEtat()) {
                count++;
            }
            if (item.getDroiteRest() == node1.getDroiteRest()) {
                count++;
            }
            if (item.getGaucheEtat() == node1.getGaucheEtat()) {
                count++;
            }
            if (item.getGaucheRest() == node1.getGaucheRest()) {
                count++;
            }
            if (count == 4) {
                item.setPoids(10000);
                return true;
            } else {
                for (int i = 0; i < caltaliaTree.lstEnfants.size(); i++) {
                    treeContains(item, caltaliaTree.lstEnfants.elementAt(i));
                }
            }
        }
        return isExisted;
    }

    /**
     * Pre-order print, one line per position in the same field order as the update file.
     */
    private void printTree(tree caltaliaTree) {
        if (caltaliaTree == null) {
            System.out.println("null");
        } else {
            System.out.print(caltaliaTree.data.getGaucheRest() + " " + caltaliaTree.data.getGaucheEtat() + " " + caltaliaTree.data.getDroiteEtat() + " " + caltaliaTree.data.getDroiteRest() + " poids = " + caltaliaTree.data.getPoids());
            System.out.println();
            for (int i = 0; i < caltaliaTree.lstEnfants.size(); i++) {
                printTree(caltaliaTree.lstEnfants.elementAt(i));
            }
        }
    }

    /**
     * Locates the position that holds both sides' current money and states. It always returns 0;
     * its result is the gaucheRest value written into returnNode. Every child is visited, so when
     * several nodes hold the position, the last one reached in pre-order decides.
     */
    private int getPosition(tree caltaliaTree, node returnNode) {
        int valueNext = 0;
        int indexOfMax = 0;
        if (caltaliaTree == null) {
        } else {
            //check left rest , right rest, left etat and right etat.
            if (caltaliaTree.data.getGaucheRest() == joueur1.getRest()
                    && caltaliaTree.data.getDroiteRest() == joueur2.getRest()
                    && caltaliaTree.data.getGaucheEtat() == joueur1.getEtat()
                    && caltaliaTree.data.getDroiteEtat() == joueur2.getEtat()) {
                if (caltaliaTree.lstEnfants.size() > 0) {
                    //tim node co trong so lon nhat
                    float max = caltaliaTree.lstEnfants.elementAt(0).data.getPoids();
                    indexOfMax = 0;
                    for (int i = 1; i < caltaliaTree.lstEnfants.size(); i++) {
                        if (max < caltaliaTree.lstEnfants.elementAt(i).data.getPoids()) {
                            max = caltaliaTree.lstEnfants.elementAt(i).data.getPoids();
                            indexOfMax = i;
                        }
                    }

                    node node1 = caltaliaTree.lstEnfants.elementAt(indexOfMax).data;
                    returnNode.setGaucheRest(node1.getGaucheRest());
                    return valueNext;
                } else {
                    // With no children, the next gaucheRest is taken as one less than the current
                    // one.
                    returnNode.setGaucheRest(caltaliaTree.data.getGaucheRest() - 1);
                }
            } else {
                for (int i = 0; i < caltaliaTree.lstEnfants.size(); i++) {
                    valueNext = getPosition(caltaliaTree.lstEnfants.elementAt(i), returnNode);
                }
            }
        }
        return valueNext;
    }

    /**
     * Same search as getPosition, but it matches the given item instead of the players' state and
     * returns -1 when nothing matches. A matching leaf with gaucheRest 0 gives -1, which the loop
     * below treats as no match.
     */
    private int getNextMove(tree caltaliaTree, node item) {
        int valueNext = -1;
        int indexOfMax = 0;
        if (caltaliaTree == null) {
        } else {
            int count = 0;
            node node1 = caltaliaTree.data;
            if (item.getDroiteEtat() == node1.getDroiteEtat()) {
                count++;
            }
            if (item.getDroiteRest() == node1.getDroiteRest()) {
                count++;
            }
            if (item.getGaucheEtat() == node1.getGaucheEtat()) {
                count++;
            }
            if (item.getGaucheRest() == node1.getGaucheRest()) {
                count++;
            }
            if (count == 4) {
                if (caltaliaTree.lstEnfants.size() > 0) {
                    //tim node co trong so lon nhat
                    float max = caltaliaTree.lstEnfants.elementAt(0).data.getPoids();
                    indexOfMax = 0;
                    for (int i = 1; i < caltaliaTree.lstEnfants.size(); i++) {
                        if (max < caltaliaTree.lstEnfants.elementAt(i).data.getPoids()) {
                            max = caltaliaTree.lstEnfants.elementAt(i).data.getPoids();
                            indexOfMax = i;
                        }
                    }
                    node bestNode = caltaliaTree.lstEnfants.elementAt(indexOfMax).data;
                    valueNext = bestNode.getGaucheRest();
                    bestNode.printNode();
                    item.setGaucheRest(bestNode.getGaucheRest());
                    return valueNext;
                } else {
                    item.setGaucheRest(caltaliaTree.data.getGaucheRest() - 1);
                    valueNext = item.getGaucheRest();
                }
            } else {
                for (int i = 0; i < caltaliaTree.lstEnfants.size(); i++) {
                    valueNext = getNextMove(caltaliaTree.lstEnfants.elementAt(i), item);
                    // The search stops at the first subtree that holds the position. A result of
                    // -1 lets later siblings be tried. With no match anywhere, item keeps moneyA.
                    if (valueNext >= 0) {
                        return valueNext;
                    }
                }
            }
        }
        return valueNext;
    }
    /**
     * Supplies the 50% choice in getNewPrix.
     */
    private Random r = new Random();
    //function for debug
    private void printMessage(String str) {
        System.out.println(str);
    }

    private void printInt(int i) {
        printMessage(String.valueOf(i));
    }

    /**
     * Returns the gaucheRest of the root's highest-weight child, or 0 for a null tree. A non-null
     * tree must have at least one child, or elementAt(0) throws.
     */
    private int getPrixApply(tree caltaliaTree) {
        int resultat = 0;
        int indexOfMax = -1;
        if (caltaliaTree != null) {
            //tim node co trong so lon nhat
            float max = caltaliaTree.lstEnfants.elementAt(0).data.getPoids();
            indexOfMax = 0;
            for (int i = 1; i < caltaliaTree.lstEnfants.size(); i++) {
                if (max < caltaliaTree.lstEnfants.elementAt(i).data.getPoids()) {
                    max = caltaliaTree.lstEnfants.elementAt(i).data.getPoids();
                    indexOfMax = i;
                }
            }
            resultat = caltaliaTree.lstEnfants.elementAt(indexOfMax).data.getGaucheRest();
        }
        return resultat;
    }

    /**
     * The same path is used to read past outcomes here and to append new traces in moveNext.
     */
    public void loadPlayer(String fileUpdate) {
        this.fileUpdate = fileUpdate;
        //initial tree
        aleisaTree = new tree(initialPrix, initialPrix, initialEtat, initialEtat, null);
        lstTraceNode = new Vector();
        //apprentissage
        apprentissage(aleisaTree, initialIterator);
        // File bonuses are applied after learning, so they are added on top of the learned weights
        // rather than being pulled toward the learning targets.
        updateFromFile(this.fileUpdate, aleisaTree);
    }

    /**
     * The bid is the drop from joueur1's current money to the money left at the best next
     * position.
     */
    private int getNewPrix() {

        node nodeReturn = new node();
        nodeReturn.setGaucheRest(0);
        getPosition(aleisaTree, nodeReturn);
        int newRest = nodeReturn.getGaucheRest();
        int oldRest = joueur1.getRest();
        // Example: 10 left and a best child with 7 left gives a bid of 3. If no position matches,
        // returnNode keeps 0 and the bid is all the remaining money.
        int newPrix = oldRest - newRest;
        // When the opponent needs one more win, half the time the bid is raised to beat all its
        // remaining money, capped at joueur1's own money. Example: opponent has 4 left, bid 2
        // becomes 5.
        if (joueur2.getEtat() == 2 && newPrix < (joueur2.getRest()) && r.nextInt(2) > 0) {
            newPrix = joueur2.getRest() + 1;
            if (newPrix > oldRest) {
                newPrix = oldRest;
            }
        }
        // An opponent with no money left cannot bid, so 1 is enough to win the round.
        if (joueur2.getRest() == 0 && joueur1.getRest() > 0) {
            newPrix = 1;
        }

        return newPrix;
    }

    public String getAuteur() {
        return "Groupe JxMartin et PtLeroy";
    }

    /**
     * p encodes both states: the gauche state is p / 3 and the droite state is p % 3 for p in 0 to
     * 8. Example: p = 5 gives gauche 1 and droite 2. The value returned is the gaucheRest that
     * getNextMove leaves in the node, or moneyA when nothing matches.
     */
    public int nextMove(int moneyA, int p, int moneyB) {
        node nodeReturn = new node();
        nodeReturn.setGaucheRest(moneyA);
        nodeReturn.setDroiteRest(moneyB);
        if (p < 3) {
            nodeReturn.setGaucheEtat(initialEtat);
        }
        if (p > 2 && p < 6) {
            nodeReturn.setGaucheEtat(initialEtat + 1);
        }
        if (p > 5) {
            nodeReturn.setGaucheEtat(initialEtat + 2);
        }
        if (p == 0 || p == 3 || p == 6) {
            nodeReturn.setDroiteEtat(initialEtat);
        }
        if (p == 1 || p == 4 || p == 7) {
            nodeReturn.setDroiteEtat(initialEtat + 1);
        }
        if (p == 2 || p == 5 || p == 8) {
            nodeReturn.setDroiteEtat(initialEtat + 2);
        }

        // Prints getNextMove's return value, which is -1 when no position matched.
        printInt(getNextMove(aleisaTree, nodeReturn));
        return nodeReturn.getGaucheRest();
    }

    /**
     * Plays one round. The moneyA argument is replaced by getNewPrix. It returns 1 if joueur1
     * wins, 2 if joueur2 wins, 0 on a draw, -1 if play goes on, and -2 if moneyB is more than the
     * opponent has left.
     */
    private int moveNext(int moneyA, int p, int moneyB) {
        joueur2.setPrix(moneyB);
        moneyA = getNewPrix();
        joueur1.setPrix(moneyA);
        //neu joueur2 ko du de hoa thi ko so sanh ket qua

        int resultat = -1;


        if (joueur2.getRest() >= moneyB) {
            joueur1.setRest(joueur1.getRest() - moneyA);
            joueur2.setRest(joueur2.getRest() - moneyB);
            // Equal bids change neither state, although both sides still pay.
            if (moneyA < moneyB) {
                joueur2.setEtat(joueur2.getEtat() + 1);
            }
            if (moneyA > moneyB) {
                joueur1.setEtat(joueur1.getEtat() + 1);
            }
            //save trace

            node data = new node();
            data.setGaucheRest(joueur1.getRest());
            data.setGaucheEtat(joueur1.getEtat());
            data.setDroiteRest(joueur2.getRest());
            data.setDroiteEtat(joueur2.getEtat());
            // The position is recorded after the round, which is the form saveUpdateFile writes
            // and updateFromFile matches.
            lstTraceNode.add(data);
            //dk thang thua
            if (joueur1.getEtat() == 3) {
                joueur1.setGagne(joueur1.getGagne() + 1);
                joueur2.setPerdu(joueur2.getPerdu() + 1);
                this.saveUpdateFile(lstTraceNode, 1);
                lstTraceNode.clear();
                resultat = 1;
            }
            if (joueur2.getEtat() == 3) {
                joueur1.setPerdu(joueur1.getPerdu() + 1);
                joueur2.setGagne(joueur2.getGagne() + 1);
                this.saveUpdateFile(lstTraceNode, -1);
                lstTraceNode.clear();
                resultat = 2;
            }
            //dk hoa
            if (joueur1.getRest() == 0 && joueur2.getRest() == 0 && joueur1.getEtat() < 3 && joueur2.getEtat() < 3) {
                resultat = 0;
            }
            return resultat;

        } else {
            printMessage("le prix moneyB doit etre plus petite que le reste!");
            return -2;
        }

    }

    /**
     * The two states are joined with no space. Example: "apres 7 12 4" means joueur1 has 7 left
     * with state 1, and joueur2 has state 2 with 4 left.
     */
    public void printStatus() {
        printMessage("apres " + joueur1.getRest() + " " + joueur1.getEtat() + joueur2.getEtat() + " " + joueur2.getRest());
    }

    /**
     * Each input line is the opponent's bid for one round. A line that is not an integer throws
     * NumberFormatException, ending main before saveMe runs.
     */
    public static void main(String[] args) throws IOException {
        Player player = new Player();
        System.out.println(player.getAuteur());
        player.loadPlayer(args.length > 0 ? args[0] : "Caltalia_jxMartin_ptLeroy_Update.txt");
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        String dataLine = br.readLine();
        while (dataLine != null) {
            // moveNext picks its own bid, so only moneyB counts.
            int resultat = player.moveNext(0, 0, Integer.parseInt(dataLine.trim()));
            player.printStatus();
            // Results -1 (continue) and -2 (bid rejected) keep reading, and -2 leaves both sides
            // unchanged.
            if (resultat >= 0) {
                break;
            }
            dataLine = br.readLine();
        }
        // The summary is appended once, after a game ends or the input runs out.
        player.saveMe();
    }
}
