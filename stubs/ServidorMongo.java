/*
 * Stand-in for the MongoDB server: mongo-java-server with its in-memory backend on
 * 127.0.0.1:27017, the address that new MyConnection("localhost", ...) reaches. It runs until
 * stopped, and its data is gone when it stops.
 */

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class ServidorMongo {

    public static void main(String[] args) {
        MongoServer servidor = new MongoServer(new MemoryBackend());
        servidor.bind("127.0.0.1", 27017);
        System.out.println("Servidor MongoDB (em memória) em 127.0.0.1:27017; Ctrl+C para parar");
        Runtime.getRuntime().addShutdownHook(new Thread(servidor::shutdownNow));
    }
}
