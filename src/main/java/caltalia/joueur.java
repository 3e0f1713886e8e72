/*
 * Holds one side's state as plain fields behind getters and setters, and nothing here checks a
 * range or ties one field to another, so callers must keep rest, etat and the counts consistent.
 */
package caltalia;

/**
 * One side of the game: its money left (rest), its etat, its last bid (prix) and its games won and
 * lost.
 */
public class joueur {

    private String nom;
    /**
     * gagne and perdu change only through their setters; the class never counts a game itself.
     */
    private int gagne;
    private int perdu;
    private int prix;
    private int rest;
    private int etat;

    public void setNom(String nom) {
        this.nom = nom;
    }

    public int getGagne() {
        return gagne;
    }

    public void setGagne(int gagne) {
        this.gagne = gagne;
    }

    public int getPerdu() {
        return perdu;
    }

    public void setPerdu(int perdu) {
        this.perdu = perdu;
    }

    public void setPrix(int prix) {
        this.prix = prix;
    }

    public int getRest() {
        return rest;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }

    public int getEtat() {
        return etat;
    }

    public void setEtat(int etat) {
        this.etat = etat;
    }
}
