package db;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.lang.reflect.Method;

import nosqlconnection.db.MyConnection;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts a mongo-java-server of the test class's own on a free port, and gives each test a new
 * database; chamar calls a method of either twin DAO.
 */
abstract class MongoTeste {

    /**
     * One server per test class, shared by its tests and shut down after the last one.
     */
    static MongoServer servidor;
    static String host;
    /**
     * Static in the base class, so database names never repeat within a run, and every counter in
     * collNumeracao starts again from nothing.
     */
    static int numeroBD;
    MyConnection conn;

    @BeforeAll
    static void iniciarServidor() {
        servidor = new MongoServer(new MemoryBackend());
        // bind with no arguments takes a free port.
        host = "127.0.0.1:" + servidor.bind().getPort();
    }

    @AfterAll
    static void pararServidor() {
        servidor.shutdownNow();
    }

    @BeforeEach
    void ligar() {
        conn = new MyConnection(host, "dbEntidades" + (++numeroBD), "collEntidades");
    }

    /** Calls the public method of that name and number of arguments on a new object of classe. */
    static Object chamar(Class<?> classe, String metodo, Object... args) throws Exception {
        for (Method m : classe.getMethods()) {
            if (m.getName().equals(metodo) && m.getParameterCount() == args.length) {
                // A new object for each call, so no state carries over. The first method with this
                // name and argument count wins, so overloads with the same count are not told
                // apart.
                return m.invoke(classe.getDeclaredConstructor().newInstance(), args);
            }
        }
        throw new NoSuchMethodException(metodo);
    }
}
