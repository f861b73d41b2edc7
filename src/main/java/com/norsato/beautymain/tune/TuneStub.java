/*
 * Empty public class in the tune package that declares no members.
 */
package com.norsato.beautymain.tune;

public class TuneStub {

}
