/*
 * An unchecked exception with no message or cause, so throwing methods need not declare it.
 */
package com.eltevik.ddfm.exception;

public class TokenErrorException extends RuntimeException {

        public TokenErrorException() {
        }

}
