/*
 * Holds one cell group's seven display strings, set once in the constructor and read only through
 * getters. CelulaListAdapter.getView copies them into a row's text views.
 */
package com.ralradex.vide;

public class Celula {

    private String nome;
    private String lider;
    private String endereco;
    private String bairro;
    private String dia;
    private String contato;
    private String espaco;

    /**
     * Arguments are stored as given, with no null or format checks. Callers pass text that already
     * carries its labels, such as a "Dia:" prefix.
     */
    public Celula(String nomeCelula, String nomeLider, String enderecoCelula,
                  String bairroCelula, String diaCelula, String contatoCelula, String espacoCelula) {

        this.nome = nomeCelula;
        this.lider = nomeLider;
        this.endereco = enderecoCelula;
        this.bairro = bairroCelula;
        this.dia = diaCelula;
        this.contato = contatoCelula;
        this.espaco = espacoCelula;
    }

    public String getNome() {
        return nome;
    }

    public String getLider() {
        return lider;
    }

    public String getEndereco() {
        return endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public String getDia() {
        return dia;
    }

    public String getContato() {
        return contato;
    }

    public String getEspaco() {
        return espaco;
    }
}
