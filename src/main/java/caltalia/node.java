/*
 * Stores one position as four ints plus a float weight; tree fills the four ints in its
 * constructor, and poids stays 0 until someone sets it.
 */
package caltalia;

/**
 * One position of the game: the rest and the etat of each side, and the weight learned for it.
 */
public class node {

    private int gaucheRest;
    private int gaucheEtat;
    private int droiteRest;
    private int droiteEtat;
    /**
     * Starts at 0, so getPoids returns 0 for any node that setPoids has not touched.
     */
    private float poids = 0;

    public int getGaucheRest() {
        return gaucheRest;
    }

    public void setGaucheRest(int gaucheRest) {
        this.gaucheRest = gaucheRest;
    }

    public int getGaucheEtat() {
        return gaucheEtat;
    }

    public void setGaucheEtat(int gaucheEtat) {
        this.gaucheEtat = gaucheEtat;
    }

    public int getDroiteRest() {
        return droiteRest;
    }

    public void setDroiteRest(int droiteRest) {
        this.droiteRest = droiteRest;
    }

    public int getDroiteEtat() {
        return droiteEtat;
    }

    public void setDroiteEtat(int droiteEtat) {
        this.droiteEtat = droiteEtat;
    }

    public float getPoids() {
        return poids;
    }

    public void setPoids(float poids) {
        this.poids = poids;
    }

    public void printNode() {
        // Prints left rest, left etat, right etat, right rest in that order, the same order as the
        // strings in the tree test, e.g. "1 0 0 1 poids = 0.0" for a new node.
        System.out.println(gaucheRest + " " + gaucheEtat + " " + droiteEtat + " " + droiteRest + " poids = " + poids);
    }
}
