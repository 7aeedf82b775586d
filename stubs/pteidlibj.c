/* Stand-in for the native part of the citizen-card middleware, libpteidlibj: empty, since the
   Java stand-in in stubs/pteidlib reads the card without it; cc.teste only loads it. */
