package FenviDor;

/**
 * Stand-in for an obfuscated internal of the protocol component library, inferred from its one caller
 * (StatusRecord): the owner of a status record.
 */
class dka {
}
