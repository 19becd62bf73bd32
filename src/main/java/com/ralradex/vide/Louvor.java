/*
 * Holds one song's title and performer, set once in the constructor and only read afterwards, by
 * CustomListAdapter to fill each row.
 */
package com.ralradex.vide;

/**
 * One song of the Louvores list: the title, with any original-language title in parentheses, and
 * the performer credit.
 */
public class Louvor {

    private String titulo;
    private String interprete;

    public Louvor(String titulo, String interprete) {

        this.titulo = titulo;
        this.interprete = interprete;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getInterprete() {
        return interprete;
    }
}
