/*
 * Declares an empty class with no members.
 */
package net.raltevo.buslog.workflow

class TopBottomBackportForwarding0
