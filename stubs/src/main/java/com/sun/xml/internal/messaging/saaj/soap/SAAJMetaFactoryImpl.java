/*
 * Stand-in for the SAAJ meta-factory that JDK 8 shipped under this name and JDK 17 lacks. The
 * plug-in's activator names it in the javax.xml.soap.MetaFactory property; it hands all work on to
 * saaj-impl's meta-factory (brought by jaxws-rt).
 */
package com.sun.xml.internal.messaging.saaj.soap;

public class SAAJMetaFactoryImpl extends com.sun.xml.messaging.saaj.soap.SAAJMetaFactoryImpl {
}
